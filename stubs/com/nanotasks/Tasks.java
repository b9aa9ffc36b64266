// Stands in for nanotasks' Tasks (com.fabiendevos:nanotasks, not served): runs the work on a background thread and
// hands the result or the exception to the completion on the main thread, unless the context (an Activity) is gone.
package com.nanotasks;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Tasks {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private Tasks() {
    }

    public static <T> void executeInBackground(Context context, final BackgroundWork<T> work, final Completion<T> completion) {
        final WeakReference<Context> contextRef = new WeakReference<>(context);
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            T result = null;
            Exception error = null;
            try {
                result = work.doInBackground();
            } catch (Exception e) {
                error = e;
            }
            final T finalResult = result;
            final Exception finalError = error;
            main.post(() -> {
                Context target = contextRef.get();
                if (completion == null || target == null
                        || (target instanceof Activity && ((Activity) target).isFinishing())) {
                    return;
                }
                if (finalError != null) {
                    completion.onError(target, finalError);
                } else {
                    completion.onSuccess(target, finalResult);
                }
            });
        });
    }
}
