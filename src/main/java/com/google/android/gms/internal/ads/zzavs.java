package com.google.android.gms.internal.ads;

import android.webkit.ValueCallback;

/**
 * Receives the result of WebView.evaluateJavascript.
 */
public interface zzavs extends ValueCallback<String> {
}
