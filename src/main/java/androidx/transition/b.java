/*
 * Static wrapper that stores a key and value in the given LruCache through put.
 */
package androidx.transition;

import android.util.LruCache;

public abstract class b {

    public static void c(LruCache lruCache, Object key, Object value) {
        lruCache.put(key, value);
    }
}
