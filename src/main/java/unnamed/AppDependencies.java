package unnamed;

import android.app.Application;

/**
 * What the Application hands to code outside it: itself, its service provider and the vocabulary
 * plan store. RoomDatabaseHolder reads them from the running Application.
 */
public interface AppDependencies {
    Application getApplication();

    ServiceProvider getServiceProvider();

    VocabularyPlanDao getConfigProvider();
}
