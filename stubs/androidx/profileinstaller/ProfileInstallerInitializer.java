// Stand-in for androidx.profileinstaller (ProfileInstallerInitializer), with only the members that
// the first commit's androidx/profileinstaller files call. The served library has none of these
// names, and it is kept off the class path, as its classes of the same names would clash with
// these. This app ships no baseline profile, so nothing is installed.
package androidx.profileinstaller;

import android.content.Context;

public class ProfileInstallerInitializer {

    /** The delayed install step: there is no profile to install. */
    static void b(Context context) {
    }

    /** The background write step: there is no profile to write. */
    static void c(Context context) {
    }

    static class Choreographer16Impl {

        /** Runs the task that waited for a frame. */
        static void a(Runnable task, long frameTimeNanos) {
            task.run();
        }
    }
}
