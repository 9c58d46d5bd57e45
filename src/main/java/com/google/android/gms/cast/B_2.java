package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.cast.internal.zzat;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

final class B_2 extends I {

    final JSONObject d;

    final RemoteMediaPlayer e;

    B_2(RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient,
            JSONObject customData) {

        super(remoteMediaPlayer, googleApiClient);
        e = remoteMediaPlayer;
        d = customData;
    }

    /**
     * Runs inside I.doExecute, under the zzd lock and with the client bound to the message sender,
     * so it takes no lock of its own.
     */
    @Override
    final void zza(zzw castClient) {
        zzaq mediaChannel = RemoteMediaPlayer.zzc(e);
        zzat clientAdapter = a();
        mediaChannel.zzq(clientAdapter, d);
    }
}
