/*
 * Call whose constructor chooses between two client calls. The LaunchOptions constructor sets a to
 * 0, so zza calls zzM with the name and the options. The String constructor sets a to 1, so zza
 * calls zzL with the name, that string and null. Both branches turn an IllegalStateException into
 * zzc(2001).
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class M extends Q {

    public final int a;

    final String b;

    /**
     * Holds LaunchOptions when a is 0 and a String when a is 1; zza casts according to a, so the
     * two must stay paired.
     */
    final Object c;

    public M(GoogleApiClient googleApiClient, String name,
            LaunchOptions options) {
        super(googleApiClient);
        a = 0;

        this.b = name;
        this.c = options;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        // Both branches make the same call; the real selection happens in zza.
        switch (a) {
            case 0:
                zza((zzw) anyClient);
                break;

            default:
                zza((zzw) anyClient);
                break;
        }
    }

    public final void zza(zzw castClient) {
        switch (a) {
            case 0:
                try {
                    String name = this.b;
                    LaunchOptions options = (LaunchOptions) this.c;
                    castClient.zzM(name, options, this);
                } catch (IllegalStateException illStateExc) {
                    zzc(2001);
                }
                break;

            default:
                try {
                    String name = this.b;
                    String location = (String) this.c;
                    castClient.zzL(name, location, null, this);
                } catch (IllegalStateException illStateExc) {
                    zzc(2001);
                }
                break;
        }
    }

    public M(GoogleApiClient googleApiClient, String name,
            String category) {
        super(googleApiClient);
        a = 1;

        this.b = name;
        c = category;
    }
}
