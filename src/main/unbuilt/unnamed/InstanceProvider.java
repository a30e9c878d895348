/*
 * Creates a DefaultInstanceProvider on the first getInstance call while INSTANCE is null, and
 * returns the stored instance after that. INSTANCE is public, so it can be set beforehand to
 * supply a different provider.
 */
package unnamed;

public abstract class InstanceProvider {
    public static InstanceProvider INSTANCE = null;

    public static InstanceProvider getInstance() {
        if (InstanceProvider.INSTANCE == null) {
            InstanceProvider.INSTANCE = new DefaultInstanceProvider();
        }

        return InstanceProvider.INSTANCE;
    }
}
