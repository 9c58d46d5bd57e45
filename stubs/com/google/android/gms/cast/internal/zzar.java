// Stand-in for an internal interface of the Google Cast SDK (play-services-cast), which is not
// served here: the sender of the media channel's messages.
package com.google.android.gms.cast.internal;

public interface zzar {

    /** Returns a new request id. */
    long zza();

    void zzb(String namespace, String message, long requestId, String receiverId);
}
