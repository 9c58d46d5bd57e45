/*
 * Media channel result that carries both a Status and the custom JSON supplied with it; the
 * getters return both unchanged.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

final class J implements RemoteMediaPlayer.MediaChannelResult {

    private final JSONObject f;

    private final Status e;

    J(Status status, JSONObject customData) {
        this.e = status;
        this.f = customData;
    }

    @Override
    public final JSONObject getCustomData() {
        return f;
    }

    @Override
    public final Status getStatus() {
        return e;
    }
}
