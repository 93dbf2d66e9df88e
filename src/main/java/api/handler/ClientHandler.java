package api.handler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Runs tasks on a looper. */
public final class ClientHandler extends Handler implements Executor {
    public ClientHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void execute(Runnable runnable) {
        post(runnable);
    }
}
