// Stand-in for an internal class of the Google Cast SDK (play-services-cast), which is not served
// here: the client of the Cast service. No such service answers here, so the client never
// connects, and every request given to it throws IllegalStateException.
package com.google.android.gms.cast.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public class zzw extends GmsClient<IInterface> {

    /**
     * Unlike the Cast SDK's client, this one keeps none of deviceId, connectionType, extras or
     * flags, so they reach no request.
     */
    public zzw(Context context, Looper looper, ClientSettings settings, String deviceId,
            int connectionType, Bundle extras, long flags,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 0, settings, connectionCallbacks, connectionFailedListener);
    }

    public final void zzL(String applicationId, String sessionId, String joinOptions,
            BaseImplementation.ResultHolder<Cast.ApplicationConnectionResult> holder) {
        throw notConnected();
    }

    public final void zzM(String applicationId, LaunchOptions options,
            BaseImplementation.ResultHolder<Cast.ApplicationConnectionResult> holder) {
        throw notConnected();
    }

    public final void zzN(BaseImplementation.ResultHolder<Status> holder) {
        throw notConnected();
    }

    public final void zzQ(String applicationId, String sessionId,
            BaseImplementation.ResultHolder<Status> holder) {
        throw notConnected();
    }

    public final void zzV(String sessionId, BaseImplementation.ResultHolder<Status> holder) {
        throw notConnected();
    }

    private static IllegalStateException notConnected() {
        return new IllegalStateException("Not connected: no Cast service is served here");
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        // Wraps the binder in a bare IInterface rather than in the Cast service proxy that the SDK
        // builds, so no call can go through it.
        return () -> binder;
    }

    @Override
    protected String getServiceDescriptor() {
        return "com.elvonex.stub.ICastService";
    }

    @Override
    protected String getStartServiceAction() {
        return "com.elvonex.stub.CAST_SERVICE";
    }
}
