package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.cast.internal.zzat;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

final class A_2 extends I {

    final boolean e;

    final JSONObject h;

    final MediaInfo d;

    final long f;

    final RemoteMediaPlayer i;

    final long[] g;

    A_2(RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient,
            MediaInfo mediaInfo, boolean autoplay, long position, long[] trackIds,
            JSONObject customData) {

        super(remoteMediaPlayer, googleApiClient);

        i = remoteMediaPlayer;

        d = mediaInfo;
        e = autoplay;
        f = position;
        g = trackIds;
        h = customData;
    }

    @Override
    protected final void zza(zzw castClient) {
        // Takes the same lock object that I.doExecute already holds; Java monitors are re-entrant,
        // so taking it again does not block.
        synchronized (RemoteMediaPlayer.zzd(i)) {
            zzaq mediaChannel = RemoteMediaPlayer.zzc(i);
            zzat clientAdapter = a();

            MediaLoadRequestData.Builder builder = new MediaLoadRequestData.Builder();
            builder.setMediaInfo(d);

            builder.setAutoplay(e);
            builder.setCurrentTime(f);
            builder.setActiveTrackIds(g);
            builder.setCustomData(h);
            MediaLoadRequestData data = builder.build();

            mediaChannel.zzp(clientAdapter, data);
            return;
        }
    }
}
