// Stand-in for an internal class of the Google Cast SDK (play-services-cast), which is not served
// here: the client of the Cast remote display service. No such service answers here, so the
// client never connects.
package com.google.android.gms.internal.cast;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public class zzdn extends GmsClient<IInterface> {

    public zzdn(Context context, Looper looper, ClientSettings settings,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 0, settings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        return () -> binder;
    }

    @Override
    protected String getServiceDescriptor() {
        return "com.elvonex.stub.ICastRemoteDisplayService";
    }

    @Override
    protected String getStartServiceAction() {
        return "com.elvonex.stub.CAST_REMOTE_DISPLAY_SERVICE";
    }
}
