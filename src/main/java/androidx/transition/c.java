/*
 * Static wrappers for two platform calls: setting the allowed capture policy on an AudioAttributes
 * builder, and binding a service with an Executor.
 */
package androidx.transition;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioAttributes;

import java.util.concurrent.Executor;

public abstract class c {

    public static void d(AudioAttributes.Builder builder, int policy) {
        builder.setAllowedCapturePolicy(policy);
    }

    public static boolean i(
            Context context,
            Intent intent,
            ServiceConnection serviceConnection,
            int flags,
            Executor executor
    ) {
        // The platform overload takes flags and executor before the connection, so the argument
        // order differs from this method's; the result is bindService's success flag.
        return context.bindService(intent, flags, executor, serviceConnection);
    }
}
