/*
 * An empty options object: its Builder holds no settings, and build returns a new Options2 each
 * time.
 */
package unnamed;

public final class Options2 {

    public Options2() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        public Options2 build() {
            return new Options2();
        }
    }
}
