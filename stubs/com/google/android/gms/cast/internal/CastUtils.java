// Stand-in for an internal class of the Google Cast SDK (play-services-cast), which is not served
// here: the namespace helpers.
package com.google.android.gms.cast.internal;

import android.net.Uri;

public final class CastUtils {

    private static final String NAMESPACE_PREFIX = "urn:x-cast:";

    private CastUtils() {
    }

    /** A namespace is "urn:x-cast:" followed by at least one character. */
    public static void throwIfInvalidNamespace(String namespace) {
        if (namespace == null || namespace.length() <= NAMESPACE_PREFIX.length()
                || !namespace.startsWith(NAMESPACE_PREFIX)) {
            throw new IllegalArgumentException("Invalid namespace: " + namespace);
        }
    }

    /** Encodes a namespace so that it holds none of the separators of a route category. */
    public static String zzc(String namespace) {
        return Uri.encode(namespace);
    }
}
