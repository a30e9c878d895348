/*
 * Supplies a new ContextHolder on each call, wrapping a Context from the delegate. The delegate
 * must be a ContextSupplier, or provideValue throws ClassCastException.
 */
package unnamed;

import android.content.Context;

public final class ContextFactory implements Supplier2 {
    public final Supplier2 delegate;

    public ContextFactory(Supplier2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object provideValue() {

        ContextSupplier supplier = (ContextSupplier) delegate;
        Context context = supplier.provideContext();
        return new ContextHolder(context);
    }
}
