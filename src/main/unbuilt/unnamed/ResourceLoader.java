/*
 * Loads asset data for an ae2 fetcher. ud opens the asset through the subclass's openData and
 * passes the data to the callback's uf, or an IOException to uc. ub later closes the kept data
 * through closeData and ignores close failures. cancel does nothing, and the data source is
 * reported as local.
 */
package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.IOException;

public abstract class ResourceLoader<T> implements ae2<T> {
    public final String assetPath;
    /**
     * Kept so that ub can close it; if openData throws, it keeps any earlier value, which is null
     * on a fresh loader, so ub then does nothing.
     */
    public T data;
    public final AssetManager assetManager;

    public ResourceLoader(AssetManager manager, String assetPath) {
        this.assetManager = manager;
        this.assetPath = assetPath;
    }

    @Override
    public void ud(Priority priority, ae2.ua<? super T> callback) {
        try {
            data = openData(assetManager, assetPath);
            // data is assigned before the callback runs, so ub can close it afterwards.
            callback.uf((data));
        } catch (IOException e) {
            // The result of the logging check is not used.
            Log.isLoggable("AssetPathFetcher", Log.DEBUG);
            callback.uc(e);
        }
    }

    @Override
    public void ub() {
        if (data != null) {
            try {
                closeData(data);
            } catch (IOException e) {
                // Failures while closing are ignored.
            }
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public DataSource ue() {
        return DataSource.LOCAL;
    }

    /** Opens the asset. */
    public abstract T openData(AssetManager assetManager, String assetPath)
            throws IOException;

    public abstract void closeData(T t) throws IOException;
}
