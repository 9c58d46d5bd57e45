/*
 * Request that holds a boolean flag and custom JSON for a RemoteMediaPlayer. zza forwards both,
 * with the adapter from a(), to the channel's zzF. It takes no lock itself and runs inside the
 * lock that I.doExecute holds.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.cast.internal.zzat;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

final class D extends I {

    final boolean d;

    final JSONObject e;

    final RemoteMediaPlayer f;

    D(RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient,
            boolean enabled, JSONObject customData) {

        super(remoteMediaPlayer, googleApiClient);
        f = remoteMediaPlayer;
        d = enabled;
        e = customData;
    }

    @Override
    protected final void zza(zzw castClient) {
        zzaq mediaChannel = RemoteMediaPlayer.zzc(f);
        zzat clientAdapter = a();
        mediaChannel.zzF(clientAdapter, d, e);
    }
}
