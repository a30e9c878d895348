/*
 * Measuring scope that composes content for a slot ID and returns the measurables it produces.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function2;

public interface SubcomposeMeasurer extends androidx.compose.ui.layout.ui {
    List<SlotMeasurable> subcompose(Object slotId, Function2<? super SlotComposer, ? super Integer, EmptyResult> content);
}
