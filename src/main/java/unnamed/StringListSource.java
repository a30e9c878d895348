package unnamed;

import java.util.List;
import androidx.navigation.NavType;

/**
 * Argument type that can also render its value as a list of strings.
 */
public abstract class StringListSource<T> extends NavType<T> {

    public StringListSource(boolean isNullableAllowed) {
        super(isNullableAllowed);
    }

    public abstract T getSource();

    /* Transforms the given value into a list of strings. */
    public abstract List<String> toStringList(T value);

}
