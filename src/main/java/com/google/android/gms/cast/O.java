/*
 * Call that sends a stored session id to the client's zzV. It first rejects a null or empty id
 * locally by setting a Status with code 2001, without calling the client.
 */
package com.google.android.gms.cast;

import android.text.TextUtils;

import com.google.android.gms.cast.internal.zzad;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

final class O extends zzad {

    final String a;

    O(GoogleApiClient googleApiClient, String sessionId) {
        super(googleApiClient);

        this.a = sessionId;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        zza((zzw) anyClient);
    }

    @Override
    public final void zza(zzw castClient) {
        String sessionId = this.a;
        // TextUtils.isEmpty is true for both null and "", so either value takes the early return.
        boolean isEmptySessionId = TextUtils.isEmpty(sessionId);
        if (isEmptySessionId) {
            Status status = new Status(2001,
                    "IllegalArgument: sessionId cannot be null or empty", null);
            setResult(status);
            return;
        }

        try {
            castClient.zzV(sessionId, this);
            return;
        } catch (IllegalStateException illStateExc) {
            // Uses the same 2001 code as the local check when the client throws
            // IllegalStateException.
            zzc(2001);
        }
    }
}
