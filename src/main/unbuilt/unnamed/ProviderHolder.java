/*
 * create returns a Default holder, which obtains its ValueProvider once in its constructor, so
 * every getContent call on that holder returns the same provider.
 */
package unnamed;

import androidx.annotation.NonNull;

public abstract class ProviderHolder {
    @NonNull
    public static ProviderHolder create() {
        return new Default();
    }

    @NonNull
    public abstract ValueProvider getContent();

    public static final class Default extends ProviderHolder {
        @NonNull
        public final ValueProvider content;

        public Default() {
            this.content = ValueProvider.newInstance();
        }

        @NonNull
        @Override
        public ValueProvider getContent() {
            return content;
        }
    }
}
