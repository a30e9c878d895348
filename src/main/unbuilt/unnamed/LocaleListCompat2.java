/*
 * Presents a Locale list through a LocaleListImpl, built here by wrapping a platform LocaleList in
 * a LocaleListWrapper. The static factories create, parse or fetch the default list and then wrap
 * it. All accessors, along with `equals` and `hashCode`, delegate to the wrapped implementation,
 * so two instances compare by their underlying lists.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat2 {
    /**
     * Built from an empty varargs call, so it wraps a LocaleList with no entries. It is returned
     * for null or empty input by `forLanguageTags`.
     */
    public static final LocaleListCompat2 EMPTY = create();
    public final LocaleListImpl mImpl;

    public LocaleListCompat2(LocaleListImpl impl) {
        this.mImpl = impl;
    }

    public static LocaleListCompat2 create(Locale... locales) {
        return wrap(Api24Impl.newLocaleList(locales));
    }

    public static LocaleListCompat2 forLanguageTags(String list) {
        if (list == null || list.isEmpty()) {
            return getEmptyLocaleList();
        }
        // The limit -1 keeps trailing empty parts. For "en,fr," this gives three tags, and the
        // last, "", becomes the root locale through `forLanguageTag`.
        String[] tags = list.split(",", -1);
        Locale[] locales = new Locale[tags.length];
        for (int i = 0; i < locales.length; i++) {
            locales[i] = LocaleHelper.toLocale(tags[i]);
        }
        return create(locales);
    }

    public static LocaleListCompat2 getAdjustedDefault() {
        return wrap(Api24Impl.getDefault());
    }

    public static LocaleListCompat2 getEmptyLocaleList() {
        return EMPTY;
    }

    public static LocaleListCompat2 wrap(LocaleList list) {
        return new LocaleListCompat2(new LocaleListWrapper(list));
    }

    @Override
    public boolean equals(Object other) {
        // Only another LocaleListCompat2 can be equal, and then only when both wrapped
        // implementations compare equal.
        return (other instanceof LocaleListCompat2) && this.mImpl.equals(((LocaleListCompat2) other).mImpl);
    }

    public Locale get(int index) {
        return this.mImpl.get(index);
    }

    @Override
    public int hashCode() {
        return this.mImpl.hashCode();
    }

    public boolean isEmpty() {
        return this.mImpl.isEmpty();
    }

    public int size() {
        return this.mImpl.size();
    }

    public String toLanguageTags() {
        return this.mImpl.toLanguageTags();
    }

    @Override
    public String toString() {
        return this.mImpl.toString();
    }

    public Object unwrap() {
        return this.mImpl.unwrap();
    }


    public static class Api24Impl {
        public static LocaleList newLocaleList(Locale... locales) {
            return new LocaleList(locales);
        }


        public static LocaleList getDefault() {
            return LocaleList.getDefault();
        }
    }

    /**
     * `toLocale` parses BCP 47 tags, so "en-US" becomes language en with region US.
     */
    public static class LocaleHelper {
        public static final Locale[] PSEUDO_LOCALES = {new Locale("en", "XA"), new Locale("ar", "XB")};

        public static Locale toLocale(String tag) {
            return Locale.forLanguageTag(tag);
        }
    }
}
