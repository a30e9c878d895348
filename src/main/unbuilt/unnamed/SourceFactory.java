/*
 * Builds a new Tracker2 around a TrackerDelegate pulled from the provider on each get call, so
 * nothing is cached. The static provide method takes a delegate directly and skips the provider.
 */
package unnamed;

public final class SourceFactory implements Factory<Tracker2> {

    public final Provider<TrackerDelegate> delegateProvider;

    public SourceFactory(Provider<TrackerDelegate> delegateProvider) {
        this.delegateProvider = delegateProvider;
    }

    public static SourceFactory create(Provider<TrackerDelegate> delegateProvider) {
        return new SourceFactory(delegateProvider);
    }

    public static Tracker2 provide(TrackerDelegate delegate) {
        return new Tracker2(delegate);
    }

    @Override
    public Tracker2 get() {
        return provide(delegateProvider.get());
    }
}
