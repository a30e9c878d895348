/*
 * Singleton that forwards dependency lookups to the running Application. Each getter fetches the
 * Application and, if it implements AppDependencies, delegates to it. Otherwise the getter returns
 * null, so callers must handle a missing provider.
 */
package unnamed;

import android.app.Application;

public final class RoomDatabaseHolder implements AppDependencies {
    public static final RoomDatabaseHolder INSTANCE = new RoomDatabaseHolder();

    @Override // unnamed.AppDependencies
    public Application getApplication() {
        return AppContextKt.getApplication();
    }

    @Override // unnamed.AppDependencies
    public ServiceProvider getServiceProvider() {
        Application application = getApplication();
        // The instanceof check makes an Application that does not implement AppDependencies yield
        // null instead of throwing ClassCastException.
        AppDependencies dependencies = application instanceof AppDependencies ? (AppDependencies) application : null;
        if (dependencies != null) {
            return dependencies.getServiceProvider();
        }
        return null;
    }

    @Override // unnamed.AppDependencies
    public VocabularyPlanDao getConfigProvider() {
        Application application = getApplication();
        AppDependencies dependencies = application instanceof AppDependencies ? (AppDependencies) application : null;
        if (dependencies != null) {
            return dependencies.getConfigProvider();
        }
        return null;
    }
}
