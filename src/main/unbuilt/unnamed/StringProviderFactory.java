/*
 * Supplies a String derived from the Context given by an injected provider.
 */
package unnamed;

import android.content.Context;

public final class StringProviderFactory implements Factory2<String> {
   public final Provider<Context> provider;

   public StringProviderFactory(Provider<Context> provider) {
      this.provider = provider;
   }

   public static StringProviderFactory create(Provider<Context> contextProvider) {
      return new StringProviderFactory(contextProvider);
   }

   public static String provideString(Context context) {
      return Preconditions5.checkNonNullProvided(ContextModule.provideContextValue(context));
   }

   @Override
   public String get() {
      // Nothing is cached; each call resolves the Context from the upstream provider again.
      return provideString(this.provider.get());
   }
}
