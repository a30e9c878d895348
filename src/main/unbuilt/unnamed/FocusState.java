package unnamed;

import androidx.compose.ui.focus.FocusProperties;

import kotlin.KotlinNothingValueException;

public final class FocusState implements FocusProperties {
    public static final FocusState INSTANCE = new FocusState();
    /**
     * The value is static, so every user of INSTANCE reads and writes the same value; null means
     * not yet written.
     */
    public static Boolean canFocusValue;

    @Override
    public void setCanFocus(boolean canFocus) {
        canFocusValue = canFocus;
    }

    @Override
    public boolean getCanFocus() {
        Boolean bool = canFocusValue;
        if (bool != null) {
            return bool.booleanValue();
        }
        // fail is followed by a throw, so this method never returns when nothing has been written.
        ComposeChecks.fail("canFocus is read before it is written");
        throw new KotlinNothingValueException();
    }

    /**
     * This indicates whether canFocus has been written or not. If it returns false, any call
     * to [getCanFocus] will result in a crash.
     **/
    public final boolean hasCanFocusValue() {
        return canFocusValue != null;
    }

    /**
     * After a reset, getCanFocus fails until setCanFocus is called again.
     */
    public final void resetCanFocus() {
        canFocusValue = null;
    }
}
