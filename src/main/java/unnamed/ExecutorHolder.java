package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool of background threads for the account SDK's network tasks.
 */
public final class ExecutorHolder {

    private static final ExecutorHolder INSTANCE = new ExecutorHolder();

    public final ExecutorService executor = Executors.newCachedThreadPool();

    private ExecutorHolder() {
    }

    public static ExecutorHolder getInstance() {
        return INSTANCE;
    }
}
