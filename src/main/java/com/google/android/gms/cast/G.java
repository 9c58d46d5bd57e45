/*
 * Message sender for one RemoteMediaPlayer. zza hands out request ids, and zzb sends a message
 * through Cast.CastApi and attaches an F that reports failures for that id. I.doExecute sets the
 * client through a(...) before a request runs and clears it afterwards, so zzb succeeds only
 * inside that window.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

final class G implements zzar {

    private GoogleApiClient a;

    final RemoteMediaPlayer c;

    private long b;

    public final void a(GoogleApiClient client) {
        this.a = client;
    }

    public G(RemoteMediaPlayer remoteMediaPlayer) {
        c = remoteMediaPlayer;
        b = 0L;
    }

    @Override
    public final long zza() {
        // The counter is incremented before it is returned, so ids start at 1 and rise by one per
        // call: 0 becomes 1, then 2.
        long oldCounter = this.b;
        long newCounter = oldCounter + 1L;
        this.b = newCounter;
        return newCounter;
    }

    @Override
    public final void zzb(String namespace, String message, long requestId,
            String receiverId) {
        // Outside a doExecute window the client is null, so sending throws here instead.
        if (a == null) {
            throw new IllegalStateException("No GoogleApiClient available");
        } else {
            GoogleApiClient googleApiClient = a;
            PendingResult pendingResult = Cast.CastApi
                    .sendMessage(googleApiClient, namespace, message);
            F resultCallback = new F(
                    this, requestId);
            pendingResult.setResultCallback(resultCallback);
            return;
        }
    }
}
