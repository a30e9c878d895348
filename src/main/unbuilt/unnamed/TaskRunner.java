/*
 * Declares one generic method that returns a value for a CompositionLocalKey. Defaults keeps a
 * single runner from DefaultRunners, reachable through DEFAULTS or getDefaultRunner.
 */
package unnamed;

public interface TaskRunner {
    <T> T run(CompositionLocalKey<T> key);

    public static final class Defaults {
        public static final Defaults INSTANCE = new Defaults();

        public static final TaskRunner DEFAULT_RUNNER = DefaultRunners.defaultRunner();

        public final TaskRunner getDefaultRunner() {
            return DEFAULT_RUNNER;
        }
    }

    Defaults DEFAULTS = Defaults.INSTANCE;
}
