/*
 * Adds high and low priority prefetch scheduling, and plain schedulePrefetch defaults to the high
 * priority path.
 */
package unnamed;

public interface PrefetchScheduler extends BasicPrefetchScheduler {

    void scheduleHighPriorityPrefetch(Filter filter);

    void scheduleLowPriorityPrefetch(Filter filter);

    @Override
    default void schedulePrefetch(Filter filter) {
        scheduleHighPriorityPrefetch(filter);
    }
}
