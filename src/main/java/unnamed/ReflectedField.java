/*
 * Wraps a non-null reflective Field and prints as that field's own description.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.Objects;

public final class ReflectedField {

    public final Field field;

    public ReflectedField(Field field) {
        // Null is rejected here with NullPointerException.
        this.field = Objects.requireNonNull(field);
    }

    @Override
    public String toString() {
        return field.toString();
    }
}
