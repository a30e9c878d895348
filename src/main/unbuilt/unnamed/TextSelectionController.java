/*
 * Contract for driving a text selection: begin it at a position, update it from a drag start and
 * total drag distance, move a handle, cancel, expose the current handles and drag position, and
 * convert a target between coordinate spaces.
 */
package unnamed;

public interface TextSelectionController {
    void beginSelection(SelectionHost textInputSelectableContainer, long startPosition, androidx.compose.foundation.text.selection.ud selectionAdjustment, boolean isStartHandle);

    void cancelSelection();

    long getDragPosition();

    SelectionMap<androidx.compose.foundation.text.selection.uc> getSelectionHandles();

    void moveHandle(long offset);

    void setLastPosition(long position);

    boolean updateSelection(SelectionHost textInputFocusModifier, long dragBeginPosition, long dragTotalDistance, boolean isStartHandle, androidx.compose.foundation.text.selection.ud adjustment, boolean isInTouchMode);

    void setLayoutCoordinates(SelectionTarget layoutCoordinates);

    SelectionTarget transformToLocal(SelectionTarget transformToScreen);
}
