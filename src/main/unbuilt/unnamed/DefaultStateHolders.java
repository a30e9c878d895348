/*
 * Holds two static Lazy wrappers of PlatformStateHolder built once at class load from the two
 * factory methods; getFirst and getSecond return those same instances on every call.
 */
package unnamed;

public final class DefaultStateHolders {
    public static final Lazy<PlatformStateHolder> lazyFirst = LazyUtilsKt.lazy(null, DefaultStateHolders::createFirst, 1, null);
    public static final Lazy<PlatformStateHolder> lazySecond = LazyUtilsKt.lazy(null, DefaultStateHolders::createSecond, 1, null);

    // Both holders default to no value.
    public static final PlatformStateHolder createFirst() {
        return null;
    }

    public static final PlatformStateHolder createSecond() {
        return null;
    }

    public static final Lazy<PlatformStateHolder> getFirst() {
        return lazyFirst;
    }

    public static final Lazy<PlatformStateHolder> getSecond() {
        return lazySecond;
    }
}
