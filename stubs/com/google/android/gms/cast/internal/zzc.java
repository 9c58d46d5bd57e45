// Stand-in for an internal class of the Google Cast SDK (play-services-cast), which is not served
// here: the base of the Cast requests, each a pending result that the Cast client runs.
package com.google.android.gms.cast.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

public abstract class zzc extends BaseImplementation.ApiMethodImpl {

    /** The key of the Cast client that runs the requests. */
    private static final Api.ClientKey<zzw> CLIENT_KEY = new Api.ClientKey<>();

    protected zzc(GoogleApiClient googleApiClient) {
        super(CLIENT_KEY, googleApiClient);
    }

    /** Ends the request with a failed result of the given status code. */
    public final void zzc(int statusCode) {
        setFailedResult(new Status(statusCode));
    }
}
