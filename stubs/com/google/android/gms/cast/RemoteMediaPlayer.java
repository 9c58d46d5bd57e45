// Stand-in for the Google Cast SDK (play-services-cast), which is not served here: a media player
// whose media channel reaches no Cast device.
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.common.api.Result;

import org.json.JSONObject;

public class RemoteMediaPlayer {

    private final Object lock = new Object();

    private final G messageSender = new G(this);

    private final zzaq mediaChannel = new zzaq();

    /** The sender through which the media channel's messages go. */
    static G zzb(RemoteMediaPlayer player) {
        return player.messageSender;
    }

    static zzaq zzc(RemoteMediaPlayer player) {
        return player.mediaChannel;
    }

    /** The lock that all media requests of the player share. */
    static Object zzd(RemoteMediaPlayer player) {
        return player.lock;
    }

    public interface MediaChannelResult extends Result {

        JSONObject getCustomData();
    }
}
