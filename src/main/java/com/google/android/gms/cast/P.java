/*
 * Application connection result that holds only a Status. Metadata, application status and session
 * id are always null, and getWasLaunched is always false.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

final class P implements Cast.ApplicationConnectionResult {

    final Status e;

    P(Status status) {
        this.e = status;
    }

    @Override
    public final ApplicationMetadata getApplicationMetadata() {
        return null;
    }

    @Override
    public final String getApplicationStatus() {
        return null;
    }

    @Override
    public final String getSessionId() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return e;
    }

    @Override
    public final boolean getWasLaunched() {
        return false;
    }
}
