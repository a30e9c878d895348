/*
 * Exposes an AppComponent. The nested builder takes cache, database (typed Config2), network,
 * storage and utils modules through chained setters, and build produces a ComponentProvider.
 */
package unnamed;

public interface ComponentProvider {
   AppComponent getComponent();

   public interface ComponentBuilder {
      ComponentBuilder setCacheModule(CacheModule module);

      ComponentBuilder setDatabaseModule(Config2 module);

      ComponentBuilder setNetworkModule(NetworkModule module);

      ComponentBuilder setStorageModule(StorageModule module);

      ComponentBuilder setUtilsModule(UtilsModule module);

      ComponentProvider build();
   }
}
