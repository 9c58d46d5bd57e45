// Stand-in for androidx.profileinstaller (DeviceProfileWriter), with only the members that the
// first commit's androidx/profileinstaller files call. The served library has none of these names,
// and it is kept off the class path, as its classes of the same names would clash with these.
package androidx.profileinstaller;

public class DeviceProfileWriter {

    private final ProfileInstaller.DiagnosticsCallback diagnostics;

    public DeviceProfileWriter(ProfileInstaller.DiagnosticsCallback diagnostics) {
        this.diagnostics = diagnostics;
    }

    /** Hands one of the writer's results to its callback. */
    static void a(DeviceProfileWriter writer, int code, Object data) {
        writer.diagnostics.onResultReceived(code, data);
    }
}
