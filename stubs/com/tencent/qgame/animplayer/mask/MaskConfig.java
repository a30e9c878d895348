/*
 * Stand-in for the VAP animation player (com.tencent.qgame.animplayer), which no registry serves:
 * a clip's alpha mask; the stand-in decodes no video, so it holds no bitmap.
 */
package com.tencent.qgame.animplayer.mask;

import android.graphics.Bitmap;

public class MaskConfig {
    public Bitmap alphaMaskBitmap;
}
