/*
 * Reads the app's locale list from local storage below API 33, and from the system locale service
 * from API 33 on. Either result comes back as a LocaleListWrapper.
 */
package unnamed;

import android.app.LocaleManager;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

public final class LocaleManagerCompat {

  public static class Api33Impl {
	/**
	 * The argument is cast, so it must be a LocaleManager or a ClassCastException follows.
	 */
	public static LocaleList getApplicationLocales(Object localeManager) {
      return ((LocaleManager) localeManager).getApplicationLocales();
	}
  }

  public static LocaleListWrapper getAppLocales(Context context) {
    // Before API 33 the app locales are read from local storage
    if (Build.VERSION.SDK_INT < 33) {
      return LocaleListWrapper.fromStoredLocales(LocaleStorage.readLocales(context));
    }
    Object localeManagerService = getLocaleManagerService(context);
    // A null service yields the empty wrapper, so callers never receive null.
    return localeManagerService != null ? LocaleListWrapper.wrap(Api33Impl.getApplicationLocales(localeManagerService)) : LocaleListWrapper.getEmpty();
  }

  public static Object getLocaleManagerService(Context context) {
    // "locale" is the Context.LOCALE_SERVICE name; the result may be null.
    return context.getSystemService("locale");
  }
}
