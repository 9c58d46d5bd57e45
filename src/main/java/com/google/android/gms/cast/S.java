/*
 * Builds a Cast category string from a base category, an optional application id and an optional
 * collection of namespaces. a(S) checks that the id is hex, appends it, appends the encoded
 * namespaces separated by commas, fills empty sections with slashes and always ends with
 * "//ALLOW_IPV6". e copies the three fields into a new S.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.CastUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

final class S {

    String a;

    String b;

    Collection c;

    public S() {
        a = "com.google.android.gms.cast.CATEGORY_CAST";
    }

    static String a(S builder) {
        StringBuilder catBuilder = new StringBuilder(builder.a);
        String appId = builder.b;
        // The id is uppercased with Locale.ROOT before the hex check, so "ab12" passes and is
        // appended as "AB12", while "xyz" throws.
        if (appId != null) {
            String str = appId.toUpperCase(Locale.ROOT);

            boolean matchResult = str.matches("[A-F0-9]+");
            if (!matchResult) {
                throw new IllegalArgumentException(
                        "Invalid application ID: ".concat(String.valueOf(builder.b)));
            }

            catBuilder.append("/");
            catBuilder.append(str);
        }

        Collection colTmp = builder.c;
        if (colTmp != null) {
            boolean first = true;
            boolean isEmpty = colTmp.isEmpty();
            // A non-null but empty collection is rejected; null means no namespaces at all.
            if (isEmpty) {
                throw new IllegalArgumentException("Must specify at least one namespace");
            }

            // With no id, this extra slash keeps an empty id section, giving base + "//" +
            // namespaces.
            if (builder.b == null) {
                catBuilder.append("/");
            }

            catBuilder.append("/");
            Iterator iteratorTmp = builder.c.iterator();
            while (iteratorTmp.hasNext()) {
                String str = (String) iteratorTmp.next();
                // Each namespace is checked before it is encoded; one invalid entry throws and no
                // string is returned.
                CastUtils.throwIfInvalidNamespace(str);
                if (!first) {
                    catBuilder.append(",");
                }

                String encodedNamespace = CastUtils.zzc(str);
                catBuilder.append(encodedNamespace);
                first = false;
            }
        }

        // Worked cases: an id AB alone gives base/AB///ALLOW_IPV6, namespaces alone give
        // base//<ns>//ALLOW_IPV6, and neither gives base////ALLOW_IPV6.
        if (builder.b == null && builder.c == null) {
            catBuilder.append("/");
        }

        if (builder.c == null) {
            catBuilder.append("/");
        }

        catBuilder.append("//ALLOW_IPV6");
        return catBuilder.toString();
    }

    // Switches the builder to the remote playback category.
    static void access$3500(S builder) {
        builder.a = "com.google.android.gms.cast.CATEGORY_CAST_REMOTE_PLAYBACK";
    }

    /**
     * The new S shares the same namespace collection reference.
     */
    static S e(S builder) {
        return new S(builder.a, builder.b, builder.c);
    }

    public S(String category, String appId, Collection namespaces) {
        this.a = category;
        this.b = appId;
        this.c = namespaces;
    }
}
