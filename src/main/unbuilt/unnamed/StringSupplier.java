/*
 * Singleton Factory2 for a String, created when Holder is first used. get does not cache: each
 * call asks ContextModule.provideString again through Preconditions5.checkNonNullProvided.
 */
package unnamed;

public final class StringSupplier implements Factory2<String> {

    public static final class Holder {
        public static final StringSupplier INSTANCE = new StringSupplier();

        public static StringSupplier instance() {
            return INSTANCE;
        }
    }

    public static StringSupplier getInstance() {
        return Holder.instance();
    }

    public static String getDefaultValue() {
        return Preconditions5.checkNonNullProvided(
                ContextModule.provideString());
    }

    @Override
    public String get() {
        return getDefaultValue();
    }
}
