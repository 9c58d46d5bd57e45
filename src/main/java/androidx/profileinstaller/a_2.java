/*
 * Captures a target, an int and an extra object at construction so the work can be queued as a
 * Runnable and replayed later with exactly those arguments.
 */
package androidx.profileinstaller;

// Runnable that dispatches to one of three deferred calls, selected by e.
public final class a_2 implements Runnable {

    public final Object f;

    public final Object h;

    public final int g;

    public final int e;

    public a_2(Object target, int arg, int type, Object extra) {
        e = type;
        f = target;
        g = arg;
        h = extra;
    }

    @Override
    public void run() {
        // Values 0 and 1 cast f to DiagnosticsCallback and any other value casts it to
        // DeviceProfileWriter, so f must match the chosen type or run() throws ClassCastException.
        switch (e) {
            case 0:
                ProfileInstaller.b(
                        (ProfileInstaller.DiagnosticsCallback) f,
                        g,
                        h
                );
                break;

            case 1:
                ProfileInstaller.a(
                        (ProfileInstaller.DiagnosticsCallback) f,
                        g,
                        h
                );
                break;

            default:
                DeviceProfileWriter.a(
                        (DeviceProfileWriter) f,
                        g,
                        h
                );
                break;
        }
    }
}
