/*
 * Answers lookups for exactly one key. matches compares the given key with the held provider's key
 * by identity, and resolve returns the provider's value after calling ComposeChecks.fail if the
 * keys differ. setElement swaps the provider, which changes the answers of both methods.
 */
package unnamed;

public final class KeyedContextElement extends ResultVisitor {
    public KeyedValueProvider<?> element;

    public KeyedContextElement(KeyedValueProvider<?> provider) {
        super(null);
        this.element = provider;
    }

    @Override
    public boolean matches(LocalKey<?> key) {
        return key == this.element.getKey();
    }

    public final void setElement(KeyedValueProvider<?> provider) {
        this.element = provider;
    }

    @Override
    public <T> T resolve(LocalKey<T> key) {
        if (key != this.element.getKey()) {
            ComposeChecks.fail("Check failed.");
        }
        return (T) this.element.getValue();
    }
}
