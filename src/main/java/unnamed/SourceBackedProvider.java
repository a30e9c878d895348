package unnamed;

// Base for stream types that wrap an upstream source.
public abstract class SourceBackedProvider<T, U> extends ObservableStream<U> {
    /**
     * The upstream source is fixed at construction.
     */
    public final ObservableSource2<T> source;

    public SourceBackedProvider(ObservableSource2<T> source) {
        this.source = source;
    }
}
