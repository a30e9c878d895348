/*
 * Chainable writer for string and boolean elements; each add may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ArrayWriter {

    public abstract ArrayWriter add(String value) throws IOException;

    public abstract ArrayWriter add(boolean value) throws IOException;
}
