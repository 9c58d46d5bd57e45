/*
 * Choreographer frame callback that forwards the wrapped Runnable and the frame time in
 * nanoseconds to ProfileInstallerInitializer.Choreographer16Impl.a.
 */
package androidx.profileinstaller;

import android.view.Choreographer;

public final class c implements Choreographer.FrameCallback {

    public final Runnable e;

    public c(Runnable runnable) {
        e = runnable;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        ProfileInstallerInitializer.Choreographer16Impl.a(e, frameTimeNanos);
    }
}
