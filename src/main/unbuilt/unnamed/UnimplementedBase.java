/*
 * Both ItemProvider methods execute throw null, so each call ends in a NullPointerException.
 */
package unnamed;

public class UnimplementedBase implements ItemProvider {
    @Override
    public ProviderConfig getConfig() {
        throw null;
    }

    @Override
    public String getLabel() {
        throw null;
    }
}
