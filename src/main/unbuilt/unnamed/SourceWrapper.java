/*
 * Keeps a DatabaseDeferred for an ImageResult subtype, widened by an unchecked cast to
 * DatabaseDeferred<ImageResult>.
 */
package unnamed;

public final class SourceWrapper implements ImageResult2 {

    public final DatabaseDeferred<ImageResult> source;

    public SourceWrapper(DatabaseDeferred<? extends ImageResult> dumbFuture) {
        this.source = (DatabaseDeferred<ImageResult>) dumbFuture;
    }

}
