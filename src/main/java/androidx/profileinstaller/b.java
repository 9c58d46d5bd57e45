/*
 * Runnable that defers one of two ProfileInstallerInitializer calls on a stored Context: type 0
 * runs b, and any other value runs c.
 */
package androidx.profileinstaller;

import android.content.Context;

public final class b implements Runnable {

    public final int e;

    public final Context f;

    public b(Context context, int type) {
        f = context;
        e = type;
    }

    @Override
    public void run() {
        switch (e) {
            case 0:
                ProfileInstallerInitializer.b(f);
                break;

            default:
                ProfileInstallerInitializer.c(f);
                break;
        }
    }
}
