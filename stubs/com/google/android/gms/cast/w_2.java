// Stand-in for a class of the Google Cast SDK (play-services-cast), which is not served here: the
// adapter through which the media channel answers one media request. The stand-in channel answers
// none, so the adapter only holds its request.
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzat;

final class w_2 implements zzat {

    private final I request;

    w_2(I request) {
        this.request = request;
    }
}
