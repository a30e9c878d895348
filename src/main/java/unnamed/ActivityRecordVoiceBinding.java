/*
 * Holds the voice input layout's ConstraintLayout root and nine child views, found by id when bind
 * runs. inflate creates R.layout.activity_record_voice and passes its root to bind, and bind can
 * also take a view inflated elsewhere. bind does not test for missing ids: findViewById returns
 * null for an absent view, so a field can be null and the failure shows only when a caller uses
 * it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.lormetia.translate.ui.views.audioWave.AudioWaveSeekBar;
import com.lormetia.translatf.R;

/**
 * Views of activity_record_voice: the voice input sheet with the recognised text, the recording
 * time and wave, a loading animation, and close and done buttons; outside it a dimmed area.
 */
public final class ActivityRecordVoiceBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View viewOutside;
    public final View space;
    public final ConstraintLayout clContent;
    public final TextView tvContent;
    public final TextView tvTime;
    public final AudioWaveSeekBar waveView;
    public final LottieAnimationView loadingView;
    public final AppCompatImageView ivClose;
    public final AppCompatImageView ivDone;

    /**
     * Private, so instances come only from bind, directly or through inflate.
     */
    private ActivityRecordVoiceBinding(ConstraintLayout rootView, View viewOutside, View space, ConstraintLayout clContent, TextView tvContent, TextView tvTime, AudioWaveSeekBar waveView, LottieAnimationView loadingView, AppCompatImageView ivClose, AppCompatImageView ivDone) {
        this.rootView = rootView;
        this.viewOutside = viewOutside;
        this.space = space;
        this.clContent = clContent;
        this.tvContent = tvContent;
        this.tvTime = tvTime;
        this.waveView = waveView;
        this.loadingView = loadingView;
        this.ivClose = ivClose;
        this.ivDone = ivDone;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityRecordVoiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityRecordVoiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the new root rather than parent, which bind casts to
        // ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_record_voice, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityRecordVoiceBinding bind(View view) {
        // Each findViewById result is typed by the constructor parameter it fills; a view of
        // another class under one of these ids throws ClassCastException here, while an absent id
        // passes through as null.
        return new ActivityRecordVoiceBinding(
                (ConstraintLayout) view,
                view.findViewById(R.id.view_outside),
                view.findViewById(R.id.space),
                view.findViewById(R.id.cl_content),
                view.findViewById(R.id.tv_content),
                view.findViewById(R.id.tv_time),
                view.findViewById(R.id.wave_view),
                view.findViewById(R.id.loading_view),
                view.findViewById(R.id.iv_close),
                view.findViewById(R.id.iv_done));
    }
}
