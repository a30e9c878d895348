/*
 * Inflates layout_camera_input, the camera screen's text input with its recording row, and holds
 * its ten child views plus the ConstraintLayout root in final fields. Unlike
 * CallSideLayoutBinding, bind makes no null checks. Each findChildViewById result goes straight
 * into the constructor, so a missing id leaves that field null and only fails when a caller uses
 * it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.lormetia.translate.ui.views.audioWave.AudioWaveSeekBar;

/**
 * Binding of layout_camera_input: the camera screen's text input with its recording row.
 */
public final class CameraInputBinding implements ViewBinding2 {
    public final ConstraintLayout rootView;
    public final View background;
    public final EditText edtInput;
    public final ImageView ivAudio;
    public final View vAudioClick;
    public final ImageView ivSend;
    /**
     * A ConstraintLayout Group, which sets the visibility of all the views it references at once.
     */
    public final Group groupVoice;
    public final ImageView ivVoiceCancel;
    public final AudioWaveSeekBar audioWaveSeekbar;
    public final TextView tvTime;
    public final ImageView ivVoiceDone;

    /**
     * Private, so instances come only from bind, whether called directly or through inflate.
     */
    private CameraInputBinding(ConstraintLayout rootView, View background, EditText edtInput, ImageView ivAudio,
            View vAudioClick, ImageView ivSend, Group groupVoice, ImageView ivVoiceCancel,
            AudioWaveSeekBar audioWaveSeekbar, TextView tvTime, ImageView ivVoiceDone) {
        this.rootView = rootView;
        this.background = background;
        this.edtInput = edtInput;
        this.ivAudio = ivAudio;
        this.vAudioClick = vAudioClick;
        this.ivSend = ivSend;
        this.groupVoice = groupVoice;
        this.ivVoiceCancel = ivVoiceCancel;
        this.audioWaveSeekbar = audioWaveSeekbar;
        this.tvTime = tvTime;
        this.ivVoiceDone = ivVoiceDone;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflated unattached so the returned view is the layout's root. A null parent with
     * attachToParent true throws NullPointerException at addView.
     */
    public static CameraInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_camera_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CameraInputBinding bind(View rootView) {
        // Views are looked up in constructor-argument order. Each result is typed by the parameter
        // it fills, so a view of another class under one of these ids fails with
        // ClassCastException here.
        return new CameraInputBinding((ConstraintLayout) rootView,
                ViewFinder.findChildViewById(rootView, R.id.background),
                ViewFinder.findChildViewById(rootView, R.id.edt_input),
                ViewFinder.findChildViewById(rootView, R.id.iv_audio),
                ViewFinder.findChildViewById(rootView, R.id.v_audio_click),
                ViewFinder.findChildViewById(rootView, R.id.iv_send),
                ViewFinder.findChildViewById(rootView, R.id.group_voice),
                ViewFinder.findChildViewById(rootView, R.id.iv_voice_cancel),
                ViewFinder.findChildViewById(rootView, R.id.audio_wave_seekbar),
                ViewFinder.findChildViewById(rootView, R.id.tv_time),
                ViewFinder.findChildViewById(rootView, R.id.iv_voice_done));
    }
}
