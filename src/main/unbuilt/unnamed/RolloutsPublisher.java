/*
 * Registers a rollouts subscriber for the given UserMetadata once the deferred RolloutsInterop is
 * available; null only logs a warning.
 */
package unnamed;

public class RolloutsPublisher {
   public final Deferred<RolloutsInterop> publisher;

   public RolloutsPublisher(Deferred<RolloutsInterop> publisher) {
      this.publisher = publisher;
   }

   public void subscribeRollouts(UserMetadata userMetadata) {
      if (userMetadata == null) {
         Logger logger = Logger.getLogger();
         logger.warn("Didn't successfully register with UserMetadata for rollouts listener");
      } else {
         RolloutsSubscriber subscriber = new RolloutsSubscriber(userMetadata);
         // The subscriber is created now but registered only inside the whenAvailable callback,
         // under the name firebase.
         this.publisher.whenAvailable(provider -> {
            provider.get().registerRolloutsSubscriber("firebase", subscriber);
            Logger.getLogger().debug("Registering RemoteConfig Rollouts subscriber");
         });
      }
   }
}
