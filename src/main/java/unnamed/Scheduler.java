/*
 * Accepts a no-argument Kotlin block for an implementation to run.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface Scheduler {
    void schedule(Function0<Unit> block);
}
