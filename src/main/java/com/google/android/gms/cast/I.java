/*
 * Base for RemoteMediaPlayer requests. doExecute takes the player's lock, checks that the
 * GoogleApiClient still exists, lends it to the player's message sender G, runs the subclass's
 * zza, then clears it again. Subclasses implement only zza and get the adapter for the player's
 * channel from a(). Failures become an H result that holds a Status.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzat;
import com.google.android.gms.cast.internal.zzc;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;

abstract class I extends zzc {

    private zzat a;

    /**
     * A weak reference, so a pending request does not keep the client alive; doExecute fails the
     * request if the client has been collected.
     */
    protected final WeakReference b;

    final RemoteMediaPlayer c;

    /**
     * Creates one w_2 for this request lazily and returns that same instance on later calls.
     */
    protected final zzat a() {
        if (a == null) {
            a = new w_2(this);
        }
        return a;
    }

    I(RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient) {
        super(googleApiClient);
        c = remoteMediaPlayer;
        b = new WeakReference(googleApiClient);
    }

    @Override
    public final Result createFailedResult(Status status) {
        return new H(status);
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) {
        zzw castClient = (zzw) anyClient;
        synchronized (RemoteMediaPlayer.zzd(c)) {
            Object obj = b.get();
            GoogleApiClient googleApiClient = (GoogleApiClient) obj;
            // The client has already been collected, so the request finishes with status 2100 and
            // zza never runs.
            if (googleApiClient == null) {
                Status status = new Status(2100);
                H result = new H(
                        status);
                setResult(result);
                return;
            }

            // The message sender uses this client only while the request runs.
            G msgSender = RemoteMediaPlayer.zzb(c);
            msgSender.a(googleApiClient);
            try {
                zza(castClient);
            } catch (IllegalArgumentException illArgExc) {
                // An IllegalArgumentException clears the sender's client and then propagates to
                // the caller rather than becoming a result.
                msgSender.a(null);
                throw illArgExc;
            } catch (Throwable th) {
                // Any other throwable is turned into a status 2100 result, and execution falls
                // through to clear the sender's client.
                Status status = new Status(2100);
                H result = new H(
                        status);
                setResult(result);
            }

            // Reached after success or after a caught failure; clearing the client makes any zzb
            // call outside a request throw.
            msgSender = RemoteMediaPlayer.zzb(c);
            msgSender.a(null);
            return;
        }
    }

    abstract void zza(zzw castClient);
}
