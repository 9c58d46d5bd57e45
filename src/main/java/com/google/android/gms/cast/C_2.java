package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.cast.internal.zzat;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

final class C_2 extends I {
    final JSONObject e;

    final RemoteMediaPlayer f;

    /**
     * Passed to zzG unchanged; this class applies no range check.
     */
    final double d;

    C_2(RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient,
            double playbackRate, JSONObject customData) {
        super(remoteMediaPlayer, googleApiClient);
        f = remoteMediaPlayer;
        d = playbackRate;
        e = customData;
    }

    @Override
    protected final void zza(zzw castClient) {
        zzaq mediaChannel = RemoteMediaPlayer.zzc(f);
        zzat clientAdapter = a();
        mediaChannel.zzG(clientAdapter, d, e);
    }
}
