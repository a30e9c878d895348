/*
 * Provider that builds a SessionFactory2 from the Application supplied by an injected provider.
 */
package unnamed;

import android.app.Application;

public final class ApplicationHelperFactory implements Provider {
   public final Provider<Application> provider;

   public ApplicationHelperFactory(Provider<Application> provider) {
      this.provider = provider;
   }

   public static ApplicationHelperFactory create(Provider<Application> applicationProvider) {
      return new ApplicationHelperFactory(applicationProvider);
   }

   public static SessionFactory2 provideHelper(Application application) {
      return new SessionFactory2(application);
   }

   @Override
   public SessionFactory2 get() {
      // Nothing is cached, so every get() asks the upstream provider again and constructs a fresh
      // instance.
      return provideHelper(this.provider.get());
   }
}
