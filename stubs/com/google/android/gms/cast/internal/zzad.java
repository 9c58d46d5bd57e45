// Stand-in for an internal class of the Google Cast SDK (play-services-cast), which is not served
// here: a Cast request whose result is a bare status.
package com.google.android.gms.cast.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class zzad extends zzc {

    protected zzad(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    public abstract void zza(zzw castClient);

    @Override
    protected Result createFailedResult(Status status) {
        return status;
    }
}
