package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Maps one list of frame sizes to another and never returns null.
 */
public interface ListTransformer {

    /**
     * Transforms the given list of sizes into a new list.
     *
     * @param items The list of sizes.
     * @return A new list transformed from the one provided.
     */
    @NonNull
    List<FrameSize> transform(@NonNull List<FrameSize> items);
}
