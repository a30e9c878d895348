/*
 * Stand-in for the VAP animation player (com.tencent.qgame.animplayer), which no registry serves:
 * the callbacks the app's listeners implement.
 */
package com.tencent.qgame.animplayer.inter;

import com.tencent.qgame.animplayer.AnimConfig;

public interface IAnimListener {
    /** Return false to refuse the clip; it is then not played. */
    default boolean onVideoConfigReady(AnimConfig config) {
        return true;
    }

    void onVideoStart();

    void onVideoRender(int frameIndex, AnimConfig config);

    void onVideoComplete();

    void onVideoDestroy();

    void onFailed(int errorType, String errorMsg);
}
