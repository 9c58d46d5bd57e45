package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

/**
 * Failure result that carries only a status. Custom data is always null.
 */
final class H implements RemoteMediaPlayer.MediaChannelResult {

    final Status e;

    H(Status status) {
        this.e = status;
    }

    @Override
    public final JSONObject getCustomData() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return e;
    }
}
