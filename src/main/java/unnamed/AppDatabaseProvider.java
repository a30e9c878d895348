/*
 * Finds an AppDatabaseInterface implementation through Java's ServiceLoader and caches it in a
 * Kotlin lazy value, so getDatabase runs the lookup once on first call and later calls reuse that
 * result.
 */
package unnamed;

import com.lormetia.translate.lockscreen.AppDatabaseInterface;

import java.util.ServiceLoader;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public final class AppDatabaseProvider {
    public static final Lazy databaseLazy = LazyKt.lazy(() -> createDatabase());

    public static final AppDatabaseInterface loadService() {
        try {
            ServiceLoader loader = ServiceLoader.load(AppDatabaseInterface.class, AppDatabaseInterface.class.getClassLoader());
            if (loader != null) {
                // first throws when no provider is registered; the catch below turns that, or any
                // provider loading error, into null, which the lazy value then keeps.
                return (AppDatabaseInterface) CollectionsKt.first(loader);
            }
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final AppDatabaseInterface createDatabase() {
        return loadService();
    }

    public static final AppDatabaseInterface getDatabase() {
        return (AppDatabaseInterface) databaseLazy.getValue();
    }
}
