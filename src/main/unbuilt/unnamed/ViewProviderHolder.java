/*
 * Pairs a view with a replaceable DatabaseDeferred provider. The provider field is volatile, so a
 * value stored by setProvider on one thread is seen by getProvider on another. getProvider narrows
 * the wildcard type with an unchecked cast.
 */
package unnamed;

import android.view.View;

public final class ViewProviderHolder implements ImageResult {

    public final View view;

    public volatile DatabaseDeferred<? extends ImageResult2> provider;

    public ViewProviderHolder(View view, DatabaseDeferred<? extends ImageResult2> databaseDeferred) {
        this.view = view;
        this.provider = databaseDeferred;
    }

    public DatabaseDeferred<ImageResult2> getProvider() {
        return (DatabaseDeferred<ImageResult2>) this.provider;
    }

    public void setProvider(DatabaseDeferred<? extends ImageResult2> databaseDeferred) {
        this.provider = databaseDeferred;
    }
}
