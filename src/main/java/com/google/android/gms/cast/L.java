/*
 * Call that runs the client's zzM with the stored id and new LaunchOptions whose
 * relaunch-if-running flag is false. An IllegalStateException ends it through zzc(2001), and other
 * exceptions propagate.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class L extends Q {
    final String a;

    L(GoogleApiClient googleApiClient, String applicationId) {
        super(googleApiClient);
        this.a = applicationId;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        zzw castClient = (zzw) anyClient;
        try {
            String applicationId = this.a;
            LaunchOptions options = new LaunchOptions();
            options.setRelaunchIfRunning(false);
            castClient.zzM(applicationId, options, this);
            return;
        } catch (IllegalStateException illStateExc) {
            zzc(2001);
        }
    }
}
