/*
 * Stand-in for the VAP animation player (com.tencent.qgame.animplayer), which no registry serves.
 * The player decodes alpha MP4 clips with a hardware decoder onto a texture; this stand-in renders
 * nothing. It checks that the clip exists and walks its listener through the calls of a
 * playback: config ready, start, complete (after setLoop rounds of a nominal second), destroy; a
 * missing clip gives onFailed.
 */
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AnimView extends FrameLayout {
    public static final int ERROR_TYPE_FILE_ERROR = 10007;
    private static final long CLIP_MILLIS = 1000L;

    private IAnimListener listener;
    private ScaleType scaleType = ScaleType.FIT_XY;
    private int loop = 1;
    private boolean mute;
    private boolean running;

    public AnimView(Context context) {
        super(context);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimListener(IAnimListener listener) {
        this.listener = listener;
    }

    public void setScaleType(ScaleType type) {
        scaleType = type;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setLoop(int playLoop) {
        loop = playLoop;
    }

    public void setMute(boolean isMute) {
        mute = isMute;
    }

    public boolean isRunning() {
        return running;
    }

    public void startPlay(AssetManager assetManager, String assetsPath) {
        try (InputStream ignored = assetManager.open(assetsPath)) {
            play();
        } catch (IOException e) {
            fail("asset not found: " + assetsPath);
        }
    }

    public void startPlay(File file) {
        if (file != null && file.isFile()) {
            play();
        } else {
            fail("file not found: " + file);
        }
    }

    public void stopPlay() {
        removeCallbacks(complete);
        if (!running) return;
        running = false;
        if (listener != null) listener.onVideoDestroy();
    }

    private void play() {
        AnimConfig config = new AnimConfig();
        if (listener != null && !listener.onVideoConfigReady(config)) return;
        removeCallbacks(complete);
        running = true;
        if (listener != null) listener.onVideoStart();
        // The clip shows nothing; it ends after a nominal second, so a listener that starts it
        // again from onVideoComplete loops at that pace.
        postDelayed(complete, CLIP_MILLIS);
    }

    private final Runnable complete = () -> {
        if (!running) return;
        if (--loop > 0) {
            postDelayed(this.complete, CLIP_MILLIS);
            return;
        }
        running = false;
        if (listener != null) listener.onVideoComplete();
        // A listener may have started the clip again from onVideoComplete.
        if (!running && listener != null) listener.onVideoDestroy();
    };

    private void fail(String message) {
        running = false;
        if (listener != null) listener.onFailed(ERROR_TYPE_FILE_ERROR, message);
    }
}
