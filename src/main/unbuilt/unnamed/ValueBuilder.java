/*
 * Abstract builder whose build wraps the subclass's properties map in an unmodifiable view and
 * stores it back before asking the subclass for the value.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public abstract class ValueBuilder {
    public abstract Map getProperties();
    public final BuiltValue build() {
        // setProperties runs before buildValue, so the built value receives the read-only view.
        setProperties(Collections.unmodifiableMap(getProperties()));
        return buildValue();
    }
    public abstract ValueBuilder setProperties(Map properties);
    public abstract BuiltValue buildValue();
    public abstract ValueBuilder setVersion(int version);
}
