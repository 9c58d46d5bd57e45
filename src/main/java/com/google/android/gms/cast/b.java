/*
 * Client builder whose constructor int decides which client buildClient creates. 0 ignores the
 * options and builds a zzdn. 1 and 2 require Cast.CastOptions and build a zzx or a zzw from its
 * fields. Any other value reads CastRemoteDisplayOptions into a Bundle and builds a zzdp. The
 * options object must match the chosen case, or the cast throws ClassCastException.
 */
package com.google.android.gms.cast;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.cast.internal.zzx;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.cast.zzdn;
import com.google.android.gms.internal.cast.zzdp;

final class b extends Api.AbstractClientBuilder {

    public final int a;

    public b(int type) {
        super();
        this.a = type;
    }

    @Override
    public final Api.Client buildClient(Context context, Looper looper,
            ClientSettings settings, Object apiOptions,
            GoogleApiClient.ConnectionCallbacks connCallback,
            GoogleApiClient.OnConnectionFailedListener connFailedListener) {
        switch (a) {
            case 0: {
                // The cast only checks the type; the options are not read after this.
                Api.ApiOptions.NoOptions noOptions = (Api.ApiOptions.NoOptions) apiOptions;
                return new zzdn(context, looper, settings, connCallback, connFailedListener);
            }

            case 1: {
                Cast.CastOptions options = (Cast.CastOptions) apiOptions;
                // Null options throw here with this message, before any field is read.
                Preconditions.checkNotNull(options,
                        "Setting the API options is required.");
                // Passes zza, zzd, zzc and zze; case 2 instead passes zzb before zzc and leaves
                // out zze.
                return new zzx(context, looper, settings, options.zza, options.zzd, options.zzc
                        , options.zze, connCallback, connFailedListener);
            }

            case 2: {
                Cast.CastOptions options = (Cast.CastOptions) apiOptions;
                Preconditions.checkNotNull(options,
                        "Setting the API options is required.");
                zzw api = new zzw(context, looper, settings, options.zza,
                        options.zzd, options.zzb, options.zzc, connCallback, connFailedListener);
                return api;
            }

            default: {
                CastRemoteDisplay.CastRemoteDisplayOptions remoteOptions =
                        (CastRemoteDisplay.CastRemoteDisplayOptions) apiOptions;
                // Only the configuration int goes into the Bundle, under the key "configuration";
                // zza and zzb are passed to the constructor directly.
                Bundle bundle = new Bundle();
                int configuration = remoteOptions.zzc;
                bundle.putInt("configuration", configuration);
                return new zzdp(context, looper, settings, remoteOptions.zza,
                        bundle, remoteOptions.zzb, connCallback, connFailedListener);
            }
        }
    }
}
