/*
 * Decides whether an island of a given source type may be shown: the master switch must be on,
 * then the source type selects one feature switch of IslandEnableConfig.
 */
package com.transsion.island.sdk.utils;

import com.transsion.island.sdk.bean.Island;
import com.transsion.island.sdk.tuner.IslandEnableConfig;

public class ConfigsUtils {

    public static boolean checkConfigEnable(IslandEnableConfig configEnableHelper, Island island) {
        if (!configEnableHelper.isEnableIsland()) {
            return false;
        }
        // Types 3, 4 and 5 share the charging switch, type 8 passes whenever the master switch is
        // on, and any unlisted type is refused. Example: type 12 with the master switch on and the
        // game countdown setting unset returns true, because unset switches read as on.
        switch (island.getSourceType()) {
            case 1:
                return configEnableHelper.isEnableBackgroundCall();
            case 7:
                return configEnableHelper.isEnableTips();
            case 6:
                return configEnableHelper.isEnableSoundRecording();
            case 8:
                return true;
            case 10:
                return configEnableHelper.isEnableMessage();
            case 11:
                return configEnableHelper.isEnableNfc();
            case 12:
                return configEnableHelper.isEnableGameCountdown();
            case 13:
                return configEnableHelper.isEnableHotspot();
            case 14:
                return configEnableHelper.isEnableStopwatch();
            case 15:
                return configEnableHelper.isEnableTimer();
            case 16:
                return configEnableHelper.isEnableGoogleMap();
            case 17:
                return configEnableHelper.isEnableScreenRecorder();
            case 18:
                return configEnableHelper.isEnableTranslate();
            case 9:
                return configEnableHelper.isEnableMedia();
            case 3:
            case 4:
            case 5:
                return configEnableHelper.isEnableCharging();
            case 2:
                return configEnableHelper.isEnableFaceUnlock();
            default:
                return false;
        }

    }

}
