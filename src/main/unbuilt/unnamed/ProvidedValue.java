/*
 * Describes one provided value for a CompositionLocalKey. resolveValue picks the value in a fixed
 * order: null when the value is nullable, then the Lazy, then the stored value. A missing stored
 * value in the last step is reported as an error. canOverride starts true, and withoutOverride
 * clears it on this same instance.
 */
package unnamed;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.JvmName;
import kotlin.jvm.functions.Function1;

public final class ProvidedValue<T> {
    public static final int $stable;
    public final CompositionLocalKey<T> source;
    public final boolean isNullable;
    public final PairMatcher<T> typeInfo;
    public final Lazy<T> lazyValue;
    public final Function1<ScopeContext, T> factory;
    public final boolean defaultFlag;
    public final T providedValue;
    public boolean canOverride;

    static {
        $stable = 8;
    }
    
    public ProvidedValue(CompositionLocalKey<T> source, T providedValue, boolean isNullable, PairMatcher<T> typeInfo, Lazy<T> lazyValue, Function1<? super ScopeContext, ? extends T> factory, boolean defaultFlag) {
        super();
        this.source = source;
        this.isNullable = isNullable;
        this.typeInfo = typeInfo;
        this.lazyValue = lazyValue;
        this.factory = (Function1<ScopeContext, T>) factory;
        this.defaultFlag = defaultFlag;
        this.providedValue = providedValue;
        this.canOverride = true;
    }

    @JvmName(name = "getCanOverride")
    public final boolean getCanOverride() {
        return this.canOverride;
    }

    public final CompositionLocalKey<T> getSource() {
        return this.source;
    }

    public final Function1<ScopeContext, T> getFactory() {
        return this.factory;
    }

    /**
     * Example: with isNullable false, lazyValue null and providedValue "a", it returns "a". With
     * providedValue also null it reports "Unexpected form of a provided value" and throws. The
     * factory is never consulted here.
     */
    public final T resolveValue() {
        if (this.isNullable) {
            return null;
        }
        Lazy<T> lazy = this.lazyValue;
        if (lazy != null) {
            return lazy.getValue();
        }
        T value = this.providedValue;
        if (value == null) {
            ComposerKt.error("Unexpected form of a provided value");
            throw new KotlinNothingValueException();
        }
        return value;
    }

    public final PairMatcher<T> getTypeInfo() {
        return this.typeInfo;
    }

    public final Lazy<T> getLazyValue() {
        return this.lazyValue;
    }

    public final T getProvidedValue() {
        return this.providedValue;
    }

    /**
     * Mutates this instance and returns it, so every holder of the reference sees the flag
     * cleared.
     */
    public final ProvidedValue<T> withoutOverride() {
        this.canOverride = false;
        return this;
    }

    public final boolean getDefaultFlag() {
        return this.defaultFlag;
    }

    /**
     * Ignores lazyValue. A value supplied only through a Lazy counts as not provided, and
     * defaultFlag true always yields false.
     */
    public final boolean hasProvidedValue() {
        return (this.isNullable || this.getProvidedValue() != null) && !this.defaultFlag;
    }
}
