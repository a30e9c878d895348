/*
 * Contract for a text selection toolbar that callers can query for status, hide, or show as a menu
 * anchored to a rectangle with copy, paste, cut and select-all actions.
 */
package unnamed;

import kotlin.Unit;

import androidx.compose.ui.platform.TextToolbarStatus;

import kotlin.jvm.functions.Function0;
import androidx.compose.ui.geometry.Rect;

public interface TextToolbarController {
    TextToolbarStatus getStatus();

    void hide();

    void showMenu(Rect layoutCoordinatesResult, Function0<Unit> onCopyRequested, Function0<Unit> onPasteRequested, Function0<Unit> onCutRequested, Function0<Unit> onSelectAllRequested);

    /**
     * The default drops onAutofillRequested and forwards the other five arguments to showMenu, so
     * an implementer that doesn't override it ignores the autofill callback.
     */
    default void showMenuWithCallbacks(Rect layoutCoordinatesResult, Function0<Unit> onCopyRequested, Function0<Unit> onPasteRequested, Function0<Unit> onCutRequested, Function0<Unit> onSelectAllRequested, Function0<Unit> onAutofillRequested) {
        showMenu(layoutCoordinatesResult, onCopyRequested, onPasteRequested, onCutRequested, onSelectAllRequested);
    }
}
