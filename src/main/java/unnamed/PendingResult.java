/*
 * Combines Future and GlideTarget for the same result type R in one type.
 */
package unnamed;

import java.util.concurrent.Future;

public interface PendingResult<R extends Object> extends Future<R>, GlideTarget<R> {
}
