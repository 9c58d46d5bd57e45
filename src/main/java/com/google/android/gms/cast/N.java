/*
 * Call that branches on its mode. Mode 0 calls the client's zzN with this call, and any other
 * value calls zzV with an empty string. In either branch an IllegalStateException ends the call
 * through zzc(2001).
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzad;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class N extends zzad {

    public final int a;

    public N(GoogleApiClient googleApiClient, int mode) {
        super(googleApiClient);
        this.a = mode;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        // Both branches make the same call; zza does the selection by mode.
        switch (a) {
            case 0:
                zza((zzw) anyClient);
                break;

            default:
                zza((zzw) anyClient);
                break;
        }
    }


    @Override
    public final void zza(zzw castClient) {
        switch (a) {
            case 0:
                try {
                    castClient.zzN(this);
                } catch (IllegalStateException illStateExc) {
                    zzc(2001);
                }
                break;

            default:
                try {
                    String opId = "";
                    castClient.zzV(opId, this);
                } catch (IllegalStateException illStateExc) {
                    zzc(2001);
                }
                break;
        }
    }
}
