/*
 * Turns the device configuration's locale list into strings, keeping the list's order.
 */
package unnamed;

import android.content.Context;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LocaleTagReader {
    public final Context context;

    public LocaleTagReader(Context context) {
        this.context = context;
    }

    public final List<String> getLocaleTags() {
        List<String> localeTags;
        LocaleList appLocales = this.context.getResources().getConfiguration().getLocales();
        // Sized up front to the locale count.
        localeTags = new ArrayList<>(appLocales.size());
        for (int i = 0; i < appLocales.size(); i++) {
            localeTags.add(formatLocale(appLocales.get(i)));
        }
        return localeTags;
    }

    // Formats as "language" or "language_COUNTRY"
    public static String formatLocale(Locale locale) {
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // For example, English with country US gives "en_US", while a locale with no country gives
        // just its language, such as "fr".
        return language + (country.isEmpty() ? "" : "_" + country);
    }
}
