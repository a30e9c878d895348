/*
 * Builds an Android LocaleList from a LocaleSet by taking each item's locale in iteration order,
 * then either wraps the list in a LocaleSpan or sets it as a paint's text locales. Both methods
 * repeat the same conversion.
 */
package unnamed;

import android.os.LocaleList;
import android.text.style.LocaleSpan;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;

public final class LocaleSpanHelper {
   public static final LocaleSpanHelper INSTANCE = new LocaleSpanHelper();

   @NonNull
   public final Object createLocaleSpan(@NonNull LocaleSet locales) {
      Collection localeList = new ArrayList(CollectionUtils.collectionSizeOrDefault(locales, 10));

      for(LocaleItem it : locales) {
         localeList.add(it.getLocale());
      }

      Locale[] localeArray = (Locale[])((Collection)localeList).toArray(new Locale[0]);
      Locale[] localesCopy = Arrays.copyOf(localeArray, localeArray.length);
      // LocaleList rejects a null or repeated locale with an exception, so two items with the same
      // locale make this throw; an empty set gives an empty list.
      Object span = new LocaleSpan(new LocaleList(localesCopy));
      return span;
   }

   public final void applyTextLocales(@NonNull ComposeTextPaint paint, @NonNull LocaleSet locales) {
      Collection localeList = new ArrayList(CollectionUtils.collectionSizeOrDefault(locales, 10));

      for(LocaleItem it : locales) {
         localeList.add(it.getLocale());
      }

      Locale[] localeArray = (Locale[])((Collection)localeList).toArray(new Locale[0]);
      Locale[] localesCopy = Arrays.copyOf(localeArray, localeArray.length);
      paint.setTextLocales(new LocaleList(localesCopy));
   }
}
