/*
 * Gives a camera config an optional background executor under a fixed option key. selectExecutor
 * returns the stored executor, or the argument when none is set.
 */
package unnamed;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;

import java.util.concurrent.Executor;

public interface ExecutorConfig extends ReadableConfig {
    Config.Option<Executor> BACKGROUND_EXECUTOR =
            Config.Option.create("camerax.core.thread.backgroundExecutor", Executor.class);

    default Executor selectExecutor(Executor executor) {
        return retrieveOption(BACKGROUND_EXECUTOR, executor);
    }
}
