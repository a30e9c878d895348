/*
 * ResultState that also exposes a source matcher and an object factory with a release task.
 */
package unnamed;

public interface RecyclableProvider<T> extends ResultState<T> {
    PairMatcher<T> getSource();

    interface ObjectFactory<T> {
        T create();

        PendingTask<Completion> getReleaser();
    }

    ObjectFactory<T> getPoolFactory();
}
