// Stand-in for the Google Cast SDK (play-services-cast), which is not served here. It reaches no
// Cast device: every message sent ends with a failed status.
package com.google.android.gms.cast;

import android.os.Bundle;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class Cast {

    /** Answers every message with API_NOT_CONNECTED, as no Cast device can be reached. */
    public static final CastApi CastApi = (client, namespace, message) ->
            PendingResults.immediatePendingResult(new Status(CommonStatusCodes.API_NOT_CONNECTED));

    private Cast() {
    }

    public interface CastApi {

        PendingResult<Status> sendMessage(GoogleApiClient client, String namespace,
                String message);
    }

    public interface ApplicationConnectionResult extends Result {

        ApplicationMetadata getApplicationMetadata();

        String getApplicationStatus();

        String getSessionId();

        boolean getWasLaunched();
    }

    /** Options handed to the Cast clients; the stand-in clients keep none of them. */
    public static final class CastOptions {

        final String zza;

        final Bundle zzb;

        final long zzc;

        final int zzd;

        final String zze;

        CastOptions(String deviceId, Bundle extras, long flags, int connectionType,
                String sessionId) {
            this.zza = deviceId;
            this.zzb = extras;
            this.zzc = flags;
            this.zzd = connectionType;
            this.zze = sessionId;
        }
    }
}
