/*
 * An Executor that posts each task to the handler, so tasks run in posting order on its looper's
 * thread.
 */
package api.handler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Runs tasks on a looper. */
public final class HandlerExecutor extends Handler implements Executor {
    public HandlerExecutor(Looper looper) {
        super(looper);
    }

    @Override
    public void execute(Runnable runnable) {
        post(runnable);
    }
}
