package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 *  Ensures that an object reference passed as a parameter to the calling method is not null.
 */
public final class NullChecks {
    /**
     *
     * @param obj an object reference
     * @param message the message of the exception thrown when the reference is null
     *
     */
    public static <T> T requireNonNull(
            @Nullable T obj,
            @NonNull String message
    ) {
        // Returns the same reference, so the check can wrap an expression inline. The message is
        // used unchanged.
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }
}
