package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.cast.internal.zzat;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

final class E extends I {

    final RemoteMediaPlayer d;

    E(RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient) {
        super(remoteMediaPlayer, googleApiClient);
        d = remoteMediaPlayer;
    }

    /**
     * Runs under the zzd lock from I.doExecute. This request carries no arguments beyond the
     * shared adapter.
     */
    @Override
    protected final void zza(zzw castClient) {
        zzaq mediaChannel = RemoteMediaPlayer.zzc(d);
        zzat clientAdapter = a();
        mediaChannel.zzB(clientAdapter);
    }
}
