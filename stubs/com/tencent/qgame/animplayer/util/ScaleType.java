/*
 * Stand-in for the VAP animation player (com.tencent.qgame.animplayer), which no registry serves:
 * how a clip is fitted into its view.
 */
package com.tencent.qgame.animplayer.util;

public enum ScaleType {
    FIT_XY,
    FIT_CENTER,
    CENTER_CROP
}
