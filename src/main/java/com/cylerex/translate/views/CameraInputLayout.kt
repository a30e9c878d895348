/*
 * Combines a text field with a voice-recording panel and switches between typing mode and
 * recording mode, where groupVoice is shown and the audio and send buttons are hidden. The host
 * registers callbacks through the set...Listener methods; the cancel and done handlers vibrate and
 * restore typing mode before calling the host. A typical flow is startRecord, then repeated
 * updateAudioWaveSeekbar calls, then stopRecord (via done) or cancelRecord (via cancel). The text
 * watcher and stopRecord share one rule: the audio button is visible only when the field is empty.
 */
package com.cylerex.translate.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.lormetia.lib.base.activity.hideKeyboard
import com.lormetia.lib.base.activity.showKeyboard
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.lib.ext.vibrator.VibratorTool
import unnamed.CameraDrawableIds
import unnamed.CameraInputBinding
import unnamed.ColorResources
import unnamed.DrawableRes
import unnamed.applyOutline

class CameraInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val inflater = LayoutInflater.from(context)
    private val binding = CameraInputBinding.inflate(inflater, this, true)
    /**
     * Created lazily, so it is only built on the first cancel or done tap.
     */
    private val vibratorTool: VibratorTool by lazy { VibratorTool() }

    /**
     * 最大的半径 均分  75 份
     */
    private val masSampleSize = 75f

    init {
        applyOutline(MyViewOutlineProvider(type = 5), binding.vAudioClick)
        VibratorTool.attachDownVibration(binding.vAudioClick)
        VibratorTool.attachDownVibration(binding.ivSend)

        binding.edtInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val hasText = s != null && s.isNotEmpty()
                // While the recording panel is visible, the audio button must stay hidden whatever
                // the text is, so the watcher leaves recording-mode visibility alone.
                if (binding.groupVoice.isVisible) {
                    return
                }
                binding.ivAudio.isVisible = !hasText
                binding.vAudioClick.isVisible = !hasText
            }
        })
        // Setting even a null listener makes the background clickable, so taps on it are consumed
        // and do not fall through to views behind this layout.
        binding.background.setOnClickListener(null)
    }

    /**
     * 取消录音
     */
    private fun cancelRecord(){
        // Clearing the text fires the watcher, but groupVoice is still visible then, so the
        // watcher returns early; visibility is set explicitly below instead.
        binding.edtInput.setText("")
        binding.ivAudio.isVisible = true
        binding.vAudioClick.isVisible = true
        binding.ivSend.isVisible = true
        binding.groupVoice.isVisible = false
    }

    fun hideInputLayout() {
        // Keeps the typed text, unlike reset, so showInputLayout later restores it.
        isVisible = false
        binding.edtInput.hideKeyboard()
    }

    val input: String
        get() = binding.edtInput.text.toString()

    fun refreshUi() {
        binding.background.background = ContextCompat.getDrawable(context, CameraDrawableIds.camera_bg_top_shape_r16)
        val color = ContextCompat.getColor(context, ColorResources.color_09090B)
        binding.edtInput.setTextColor(color)
        binding.ivAudio.setImageResource(CameraDrawableIds.ic_camera_show_audio)
        binding.ivVoiceCancel.setImageResource(DrawableRes.ic_voice_cancel)
        binding.tvTime.setTextColor(color)
        binding.ivVoiceDone.setImageResource(DrawableRes.ic_voice_done)
    }

    /**
     * Does what cancelRecord does, and also zeroes the timer text and hides the whole layout.
     */
    fun reset() {
        binding.edtInput.setText("")
        binding.ivAudio.isVisible = true
        binding.vAudioClick.isVisible = true
        binding.ivSend.isVisible = true
        binding.groupVoice.isVisible = false
        binding.tvTime.text = "00:00:00"
        isVisible = false
    }

    /**
     * 点击取消录音
     */
    fun setCancelRecordClickListener(listener: () -> Unit) {
        // cancelRecord runs before the host callback, so the host sees the layout already back in
        // typing mode.
        binding.ivVoiceCancel.setOnClickListener {
            vibratorTool.vibrate(it)
            cancelRecord()
            listener()
        }
    }

    /**
     * 点击发送
     */
    fun setOnSendClickListener(listener: () -> Unit) {
        binding.ivSend.setOnClickListener {
            listener()
        }
    }

    /**
     * 点击完成录音
     */
    fun setRecordDoneClickListener(listener: () -> Unit) {
        // stopRecord runs before the host callback, so the host sees typing mode with the send
        // button visible.
        binding.ivVoiceDone.setOnClickListener {
            vibratorTool.vibrate(it)
            stopRecord()
            listener()
        }
    }

    /**
     * 点击开始录音
     */
    fun setStartRecordClickListener(listener: () -> Unit) {
        binding.vAudioClick.setOnClickListener {
            listener()
        }
    }

    /**
     * 显示输入法 并 键盘
     */
    fun showInputLayout() {
        isVisible = true
        binding.edtInput.showKeyboard()
        // Moves the cursor to the end of any existing text.
        binding.edtInput.setSelection(input.length)
    }

    /**
     * 开始录音ui
     */
    fun startRecord() {
        isVisible = true
        binding.ivAudio.isVisible = false
        binding.vAudioClick.isVisible = false
        binding.ivSend.isVisible = false
        binding.groupVoice.isVisible = true

        // The seekbar range is masSampleSize (75) steps; visible progress starts at 0 for a new
        // recording.
        binding.audioWaveSeekbar.setMaxProgress(masSampleSize)
        binding.audioWaveSeekbar.updateProgress(masSampleSize)
        binding.audioWaveSeekbar.setVisibleProgress(0f)
    }

    /**
     * 关闭录音ui
     */
    fun stopRecord() {
        // For example, if recognition has already filled the field with "hello", the audio button
        // stays hidden and only send shows; with an empty field the audio button returns. Send is
        // visible in both cases.
        if (input.isEmpty()) {
            binding.ivAudio.isVisible = true
            binding.vAudioClick.isVisible = true
        } else {
            binding.ivAudio.isVisible = false
            binding.vAudioClick.isVisible = false
        }
        binding.ivSend.isVisible = true
        binding.groupVoice.isVisible = false
    }

    fun updateAudioWaveSeekbar(sample: IntArray, time: String) {
        binding.audioWaveSeekbar.setSample(sample)
        binding.tvTime.text = time
    }

    /**
     * 更新输入框内容
     */
    fun updateInputText(text: String, isNeedHideLayout: Boolean) {
        // This setText also fires the watcher, which is skipped while the recording panel is
        // visible. With isNeedHideLayout true, the recording panel is left as it is.
        binding.edtInput.setText(text)
        binding.edtInput.setSelection(text.length)
        if (!isNeedHideLayout) {
            stopRecord()
        }
    }
}
