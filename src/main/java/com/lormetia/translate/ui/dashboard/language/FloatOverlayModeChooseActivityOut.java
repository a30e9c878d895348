/*
 * Inherits FloatOverlayModeChooseActivity unchanged and adds only the $stable constant.
 */
package com.lormetia.translate.ui.dashboard.language;

public final class FloatOverlayModeChooseActivityOut extends FloatOverlayModeChooseActivity {
    public static final int $stable = 8;
}
