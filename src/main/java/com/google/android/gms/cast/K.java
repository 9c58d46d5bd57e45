/*
 * Cast API call that passes two stored strings, plus this call object, to the client's zzQ. If zzQ
 * throws IllegalArgumentException or IllegalStateException, the call ends through zzc(2001)
 * instead of throwing.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzad;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class K extends zzad {

    final String a;

    final String b;

    K(GoogleApiClient client, String applicationId, String sessionId) {
        super(client);
        this.a = applicationId;
        this.b = sessionId;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        zza((zzw) anyClient);
    }

    @Override
    public final void zza(zzw castClient) {
        try {
            castClient.zzQ(a, b, this);
            return;
        } catch (IllegalArgumentException | IllegalStateException exc) {
            zzc(2001);
        }
    }
}
