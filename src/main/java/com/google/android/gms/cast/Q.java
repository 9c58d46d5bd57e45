/*
 * Base for the launch-style calls L and M; createFailedResult wraps the given Status in a P.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzc;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class Q extends zzc {
    public Q(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public final Result createFailedResult(Status status) {
        return new P(status);
    }
}
