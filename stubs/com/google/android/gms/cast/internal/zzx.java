// Stand-in for an internal class of the Google Cast SDK (play-services-cast), which is not served
// here: a second Cast client, which like zzw never connects.
package com.google.android.gms.cast.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public class zzx extends zzw {

    public zzx(Context context, Looper looper, ClientSettings settings, String deviceId,
            int connectionType, long flags, String sessionId,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, settings, deviceId, connectionType, null, flags,
                connectionCallbacks, connectionFailedListener);
    }
}
