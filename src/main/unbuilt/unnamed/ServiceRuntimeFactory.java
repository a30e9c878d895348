/*
 * Builds ServiceRuntime objects from five providers in the form of a Factory2. get resolves every
 * provider on each call and passes the results to newServiceRuntime, so each call yields a new
 * ServiceRuntime built from whatever the providers return at that moment. newInstance and
 * newServiceRuntime let callers create the factory or the runtime directly.
 */
package unnamed;

public final class ServiceRuntimeFactory  implements Factory2<ServiceRuntime> {

  /**
   * The two TimestampProvider providers share a type, so swapping them at any call site compiles
   * but changes which one the runtime receives as primary.
   */
  public final Provider<TimestampProvider> primaryTimeProvider;
  public final Provider<TimestampProvider> secondaryTimeProvider;
  public final Provider<TaskScheduler> schedulerProvider;
  public final Provider<DataUploader> uploaderProvider;
  public final Provider<StartupInitializer> initializerProvider;

  public ServiceRuntimeFactory(
          Provider<TimestampProvider> primaryTimeProvider,
          Provider<TimestampProvider> secondaryTimeProvider,
          Provider<TaskScheduler> schedulerProvider,
          Provider<DataUploader> uploaderProvider,
          Provider<StartupInitializer> initializerProvider) {
    this.primaryTimeProvider = primaryTimeProvider;
    this.secondaryTimeProvider = secondaryTimeProvider;
    this.schedulerProvider = schedulerProvider;
    this.uploaderProvider = uploaderProvider;
    this.initializerProvider = initializerProvider;
  }

  @Override
  public ServiceRuntime get() {
    return newServiceRuntime(
            primaryTimeProvider.get(),
            secondaryTimeProvider.get(),
            schedulerProvider.get(),
            uploaderProvider.get(),
            initializerProvider.get());
  }

  public static ServiceRuntimeFactory newInstance(
          Provider<TimestampProvider> primaryTimeProvider,
          Provider<TimestampProvider> secondaryTimeProvider,
          Provider<TaskScheduler> schedulerProvider,
          Provider<DataUploader> uploaderProvider,
          Provider<StartupInitializer> initializerProvider) {
    return new ServiceRuntimeFactory(
            primaryTimeProvider, secondaryTimeProvider, schedulerProvider, uploaderProvider, initializerProvider);
  }

  /**
   * Passes its arguments unchanged, in the same order, to the ServiceRuntime constructor.
   */
  public static ServiceRuntime newServiceRuntime(
          TimestampProvider primaryTime,
          TimestampProvider secondaryTime,
          TaskScheduler scheduler,
          DataUploader uploader,
          StartupInitializer initializer) {
    return new ServiceRuntime(primaryTime, secondaryTime, scheduler, uploader, initializer);
  }
}
