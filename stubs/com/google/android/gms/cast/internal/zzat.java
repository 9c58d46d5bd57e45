// Stand-in for an internal interface of the Google Cast SDK (play-services-cast), which is not
// served here: the adapter through which the media channel answers a request.
package com.google.android.gms.cast.internal;

public interface zzat {
}
