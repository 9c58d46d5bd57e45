/*
 * Runs a background step for an ImageSelectionRequest, then hands the completion to the main
 * thread through DispatchRunnable with flag 0, which calls deliverResult.
 */
package com.elvonex;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs owner.runInBackground() on the calling thread, then posts to the main thread, where
 * owner.onFinished receives done.
 */
final class ResultTask implements Runnable {
    final ImageSelectionRequest owner;
    private boolean done;
    final Handler handler;

    ResultTask(ImageSelectionRequest nativeSelectDirectory) {
        this.owner = nativeSelectDirectory;
        // The handler is bound to the main looper whatever thread builds the task, so the result
        // is always delivered there.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static void deliverResult(ResultTask resultTask) {
        ImageSelectionRequest nativeSelectDirectory = resultTask.owner;
        nativeSelectDirectory.onFinished(resultTask.done);
    }

    @Override
    public final void run() {
        this.owner.runInBackground();
        // done is set before the post, so deliverResult passes true to onFinished once
        // runInBackground has returned without throwing.
        this.done = true;
        Handler handler = this.handler;
        DispatchRunnable dispatch = new DispatchRunnable(this, 0);
        handler.post(dispatch);
    }
}
