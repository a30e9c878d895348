package unnamed;

import kotlin.Unit;

import androidx.compose.ui.platform.TextToolbarStatus;

import kotlin.jvm.functions.Function0;
import androidx.compose.ui.geometry.Rect;

public interface TextToolbarController {
    TextToolbarStatus getStatus();

    void hide();

    void showMenu(Rect layoutCoordinatesResult, Function0<Unit> function0, Function0<Unit> function02, Function0<Unit> function03, Function0<Unit> function04);

    /**
     * The default drops the last callback and forwards the first four. Override it to handle the
     * extra callback.
     */
    default void showMenuWithCallbacks(Rect layoutCoordinatesResult, Function0<Unit> function0, Function0<Unit> function02, Function0<Unit> function03, Function0<Unit> function04, Function0<Unit> function05) {
        showMenu(layoutCoordinatesResult, function0, function02, function03, function04);
    }
}
