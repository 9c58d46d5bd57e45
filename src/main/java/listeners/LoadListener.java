package listeners;

import android.media.SoundPool;

import com.elvonex.WakeUpActivity;

/** Plays the alarm once its sound has loaded; a failed load (status not 0) plays nothing. */
public final class LoadListener implements SoundPool.OnLoadCompleteListener {

    private final WakeUpActivity activity;

    public LoadListener(WakeUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        WakeUpActivity.playAlert(activity, status);
    }
}
