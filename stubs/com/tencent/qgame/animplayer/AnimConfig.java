/*
 * Stand-in for the VAP animation player (com.tencent.qgame.animplayer), which no registry serves:
 * the description of the clip being played.
 */
package com.tencent.qgame.animplayer;

import com.tencent.qgame.animplayer.mask.MaskConfig;

public class AnimConfig {
    public int width;
    public int height;
    public int totalFrames;
    public int fps;
    public MaskConfig maskConfig;
}
