/*
 * A composition local whose lazy default must never be read: the default given to the superclass
 * always fails, while the real default comes from a FunctionProvider built from the factory.
 */
package unnamed;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.functions.Function1;

public final class DefaultProvidableLocal<T>
        extends Lazy<T>
{
    public final FunctionProvider<T> provider;

    public static final Object unexpectedDefault()
    {
        // If fail returns, the throw still keeps this method from ever returning a value.
        ComposerKt.fail("Unexpected call to default provider");
        throw new KotlinNothingValueException();
    }

    @Override
    public ProvidedValue<T> provide(T empty)
    {
        return new ProvidedValue<>(this, empty, empty == null, null, null, null, true);
    }

    @Override
    public FunctionProvider<T> getProvider()
    {
        return this.provider;
    }

    public DefaultProvidableLocal(Function1<? super ScopeContext, ? extends T> defaultFactory)
    {
        super(() -> (T) DefaultProvidableLocal.unexpectedDefault());
        this.provider = new FunctionProvider<>(defaultFactory);
    }
}
