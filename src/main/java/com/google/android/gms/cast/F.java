/*
 * Callback on the result of a sent Cast message. On failure it passes the stored request id and
 * the status code to the player channel's zzP, and on success it does nothing.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

final class F implements ResultCallback {

    final G b;

    private final long a;

    F(G sender, long requestId) {
        this.b = sender;
        this.a = requestId;
    }

    @Override
    public final void onResult(Result result) {
        Status status = (Status) result;
        if (!status.isSuccess()) {
            // Reaches the player through the G that created this callback.
            zzaq mediaChannel = RemoteMediaPlayer.zzc(b.c);
            long requestId = this.a;
            int statusCode = status.getStatusCode();
            mediaChannel.zzP(requestId, statusCode);
        }
    }
}
