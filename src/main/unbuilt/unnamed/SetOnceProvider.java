/*
 * Source whose delegate must be set exactly once through the static setDelegate before get can
 * forward to it.
 */
package unnamed;

public final class SetOnceProvider implements Source {
    public Source delegate = null;

    @Override
    public final Object get() {
        if (delegate == null) {
            // Calling get before setDelegate fails fast with IllegalStateException.
            throw new IllegalStateException();
        } else {
            return this.delegate.get();
        }
    }

    public static void setDelegate(Source provider, Source delegate) {
        // The provider must be a SetOnceProvider, and a second set on the same provider throws
        // IllegalStateException.
        SetOnceProvider setOnceProvider = (SetOnceProvider)provider;
        if (setOnceProvider.delegate != null) {
            throw new IllegalStateException();
        } else {
            setOnceProvider.delegate = delegate;
        }
    }
}
