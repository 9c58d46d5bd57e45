// Stand-in for the Google Cast SDK (play-services-cast), which is not served here: only the options
// of the remote display client.
package com.google.android.gms.cast;

public final class CastRemoteDisplay {

    private CastRemoteDisplay() {
    }

    /** Options handed to the remote display client; the stand-in client keeps none of them. */
    public static final class CastRemoteDisplayOptions {

        final String zza;

        final long zzb;

        final int zzc;

        CastRemoteDisplayOptions(String deviceId, long flags, int configuration) {
            this.zza = deviceId;
            this.zzb = flags;
            this.zzc = configuration;
        }
    }
}
