package unnamed;

import androidx.compose.ui.unit.DpKt;

public final class SpacingUnits {
    /**
     * One dp, converted through DpKt.getDp when the class loads.
     */
    public static final float spacingTiny = DpKt.getDp(1);

    public static final float getSpacingTiny() {
        return spacingTiny;
    }
}
