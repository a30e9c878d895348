/*
 * Reads and writes a Configuration's locale list through the LocaleListHolder wrapper, routing
 * both calls via Api24Impl because Configuration.getLocales and setLocales exist only from Android
 * API 24. setLocales casts the holder's unwrap result to LocaleList.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

public final class ConfigurationLocales {
    public static class Api24Impl {
        public static LocaleList getLocales(Configuration configuration) {
            return configuration.getLocales();
        }

        public static void setLocales(Configuration configuration, LocaleListHolder locales) {
            configuration.setLocales((LocaleList) locales.unwrap());
        }
    }

    public static LocaleListHolder getLocales(Configuration configuration) {
        return LocaleListHolder.wrap(Api24Impl.getLocales(configuration));
    }

    public static void setLocales(Configuration configuration, LocaleListHolder locales) {
        Api24Impl.setLocales(configuration, locales);
    }
}
