/*
 * Abstract pairing of an Executor with an Android Handler; create returns an ExecutorHandlerImpl
 * built from both.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

public abstract class ExecutorHandler {
    public static ExecutorHandler create(Executor executor, Handler handler) {
        return new ExecutorHandlerImpl(executor, handler);
    }

    public ExecutorHandler() {
    }

    public abstract Executor getExecutor();

    public abstract Handler getHandler();
}
