/*
 * Callback that reports a seek change on an AudioWaveSeekBar: the position ratio, whether a drag
 * is in progress, and the touch event behind it.
 */
package unnamed;

import android.view.MotionEvent;

import com.lormetia.translate.ui.views.audioWave.AudioWaveSeekBar;

public interface AudioWaveTouchListener {
    void onSeekChanged(AudioWaveSeekBar progressView, float currentRatio, boolean isDragging, MotionEvent event);
}
