/*
 * Static wrappers over platform calls: creating a virtual display, taking a persistable URI
 * permission, running JavaScript in a WebView, and asking codec capabilities about three named
 * features.
 */
package com.google.android.gms.cast;

import android.content.ContentResolver;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodecInfo;
import android.net.Uri;
import android.view.Surface;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.zzavs;

public abstract class a_2 {

    public static VirtualDisplay e(DisplayManager displayManager, int width,
            int height, int densityDpi, Surface surface) {

        // The display name is fixed and the flags value 2 is passed as given; width, height and
        // density come from the caller.
        return displayManager
                .createVirtualDisplay("private_display", width,
                        height, densityDpi, surface, 2);
    }

    public static void j(ContentResolver resolver, Uri uri) {
        // Passes the flags value 3 to the resolver together with the caller's URI.
        resolver.takePersistableUriPermission(uri, 3);
    }

    public static void l(WebView webView) {
        // Runs an empty function, and with a null callback the result is discarded.
        webView.evaluateJavascript("(function(){})()", null);
    }

    public static void m(WebView webView, zzavs callback) {
        // The script returns an object whose text field holds the page body's innerText; the
        // callback receives that object serialized as a JSON string.
        webView.evaluateJavascript("(function() { return  {text:document.body.innerText}})();",
                callback);
    }
    public static void n(WebView webView, String script) {
        webView.evaluateJavascript(script, null);
    }

    /**
     * Each of these checks asks about one named feature and returns false when the codec lacks it.
     */
    public static boolean p(MediaCodecInfo.CodecCapabilities caps) {
        return caps.isFeatureSupported("adaptive-playback");
    }

    public static boolean u(MediaCodecInfo.CodecCapabilities caps) {
        return caps.isFeatureSupported("tunneled-playback");
    }

    public static boolean v(MediaCodecInfo.CodecCapabilities caps) {
        return caps.isFeatureSupported("secure-playback");
    }
}
