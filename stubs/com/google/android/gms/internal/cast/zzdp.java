// Stand-in for an internal class of the Google Cast SDK (play-services-cast), which is not served
// here: the remote display client for one device, which like zzdn never connects.
package com.google.android.gms.internal.cast;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public class zzdp extends zzdn {

    public zzdp(Context context, Looper looper, ClientSettings settings, String deviceId,
            Bundle extras, long flags,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, settings, connectionCallbacks, connectionFailedListener);
    }
}
