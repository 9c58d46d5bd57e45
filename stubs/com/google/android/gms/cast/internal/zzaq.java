// Stand-in for an internal class of the Google Cast SDK (play-services-cast), which is not served
// here: the media channel of a remote media player. It reaches no Cast device, so every media
// command throws IllegalStateException.
package com.google.android.gms.cast.internal;

import com.google.android.gms.cast.MediaLoadRequestData;

import org.json.JSONObject;

public class zzaq {

    public void zzB(zzat adapter) {
        throw noMediaSession();
    }

    public void zzF(zzat adapter, boolean enabled, JSONObject customData) {
        throw noMediaSession();
    }

    public void zzG(zzat adapter, double playbackRate, JSONObject customData) {
        throw noMediaSession();
    }

    /** A failed send concerns no waiting request here, as the channel sends nothing. */
    public void zzP(long requestId, int statusCode) {
    }

    public void zzp(zzat adapter, MediaLoadRequestData data) {
        throw noMediaSession();
    }

    public void zzq(zzat adapter, JSONObject customData) {
        throw noMediaSession();
    }

    private static IllegalStateException noMediaSession() {
        return new IllegalStateException("No media session: no Cast device is served here");
    }
}
