/*
 * Creates threads from the platform default factory, giving each a numbered name and applying a
 * priority and an optional StrictMode policy as it starts.
 */
package unnamed;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class NamedThreadFactory implements ThreadFactory {
    public static final ThreadFactory DEFAULT_FACTORY = Executors.defaultThreadFactory();
    public final AtomicLong counter = new AtomicLong();
    public final String namePrefix;
    public final StrictMode.ThreadPolicy threadPolicy;
    public final int priority;

    public NamedThreadFactory(String namePrefix, int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = DEFAULT_FACTORY.newThread(() -> {
            // Priority and policy apply to the calling thread, so they are set inside the new
            // thread before r runs.
            android.os.Process.setThreadPriority(this.priority);
            if (this.threadPolicy != null) {
                StrictMode.setThreadPolicy(this.threadPolicy);
            }
            r.run();
        });
        // Numbers start at 0, giving names like "io Thread #0", then "#1"; Locale.ROOT keeps the
        // digits locale-independent.
        thread.setName(String.format(Locale.ROOT, "%s Thread #%d", namePrefix, counter.getAndIncrement()));
        return thread;
    }
}
