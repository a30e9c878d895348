/*
 * Fetches the remote data source from the DataSourceRegistry instance for the given context, with
 * each call holding the class lock.
 */
package unnamed;

import android.content.Context;

public final class ConfigHolder4 {
    public static synchronized RemoteDataSource getDataSource(Context context) {
        RemoteDataSource dataSource;
        synchronized (ConfigHolder4.class) {
            dataSource = DataSourceRegistry.getInstance(context).getRemoteDataSource();
        }
        return dataSource;
    }
}
