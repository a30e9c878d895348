/*
 * Provider that builds a ComponentType with CacheModule.createCache, using the Application from
 * another provider and passing the result through ProviderFactories.checkNotNull.
 */
package unnamed;

import android.app.Application;

public final class PageCacheFactory implements Provider<ComponentType> {
    public final CacheModule module;
    public final Provider<Application> applicationProvider;

    public PageCacheFactory(CacheModule cacheModule, Provider<Application> provider) {
        this.module = cacheModule;
        this.applicationProvider = provider;
    }

    public static PageCacheFactory create(CacheModule cacheModule, Provider<Application> provider) {
        return new PageCacheFactory(cacheModule, provider);
    }

    /**
     * Static, so the cache can be built without a factory instance.
     */
    public static ComponentType provideCache(CacheModule cacheModule, Application application) {
        return ProviderFactories.checkNotNull(cacheModule.createCache(application));
    }

    @Override
    public ComponentType get() {
        // Nothing is cached here: each get() fetches the Application again and calls createCache
        // anew.
        return provideCache(this.module, this.applicationProvider.get());
    }
}
