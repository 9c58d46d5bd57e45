// Stand-in for androidx.profileinstaller (ProfileInstaller), with only the members that the first
// commit's androidx/profileinstaller files call. The served library has none of these names, and it
// is kept off the class path, as its classes of the same names would clash with these.
package androidx.profileinstaller;

public final class ProfileInstaller {

    private ProfileInstaller() {
    }

    public interface DiagnosticsCallback {

        void onDiagnosticReceived(int code, Object data);

        void onResultReceived(int code, Object data);
    }

    /** Hands a result to the callback. */
    static void a(DiagnosticsCallback callback, int code, Object data) {
        callback.onResultReceived(code, data);
    }

    /** Hands a diagnostic to the callback. */
    static void b(DiagnosticsCallback callback, int code, Object data) {
        callback.onDiagnosticReceived(code, data);
    }
}
