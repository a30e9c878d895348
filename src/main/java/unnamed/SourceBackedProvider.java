package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

// Base for stream types that wrap an upstream source.
public abstract class SourceBackedProvider<T, U> extends Observable<U> {
    /**
     * The upstream source is fixed at construction.
     */
    public final ObservableSource<T> source;

    public SourceBackedProvider(ObservableSource<T> source) {
        this.source = source;
    }
}
