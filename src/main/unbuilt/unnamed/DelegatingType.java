/*
 * Channel builder that builds through a delegate builder and shows that delegate in toString.
 */
package unnamed;

public abstract class DelegatingType<T extends ChannelBuilder<T>> extends ChannelBuilder<T> {
    public abstract ChannelBuilder<?> getDelegate();

    @Override
    public BuiltChannel build() {
        return getDelegate().build();
    }

    @Override
    public String toString() {
        return ToStringHelpers.of(this).add("delegate", getDelegate()).toString();
    }
}
