package com.lormetia.translate.ui.dashboard

import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.activity.getExtConfigValue
import com.lormetia.lib.base.activity.getScreenHeight
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.translate.lib.ext.intOrZero
import com.lormetia.translate.ui.dictionary.transcribe.views.FullWidthBottomDialog
import com.lormetia.translate.ui.float_.OverlayTranslateFlutterActivity
import com.lormetia.translate.ui.tool.copyAssetToCache
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ColorAlphaHelper
import unnamed.DashboardHost
import unnamed.DialogTutorialBinding
import unnamed.DimenUtils
import unnamed.Logger2
import unnamed.MonkeyChecker
import unnamed.ViewOutlineHelper
import unnamed.dpToPx

class SubDashboardFragment : BaseFragment(), DashboardHost {

    companion object {
        private val TYPE_MESSAGE = 1

        private val TYPE_PAGE_TRANSLATE = 2

        private val TYPE_TAP_TRANSLATE = 3

        private val TYPE_VOICE = 4

        private val TYPE_GRAMMAR = 5

        private val TYPE_CAPTION = 6

        private val TYPE_INPUT = 7

        private val TYPE_BOX = 8
    }

    private var bindingDialog: DialogTutorialBinding? = null
    private var mBottomMsgDialog: WeakReference<FullWidthBottomDialog<DialogTutorialBinding>>? = null

    private var mObjectAnimatorHide: ObjectAnimator? = null
    private val TAG = "SubDashboardFragment"

    /**
     * Guard clause: does nothing under the monkey checker, and falls back from the activity to the
     * fragment context, returning early when neither is attached.
     */
    private fun onClickTutorial(filePath: String? = null, type: Int = 0) {
        if (MonkeyChecker.isEnabled()) return
        val context = activity ?: context ?: return
        // The earlier dialog's video listener is cleared before a new binding replaces
        // bindingDialog, so a finishing video from the previous dialog cannot act on this one.
        bindingDialog?.video?.setOnCompletionListener(null)
        val binding = DialogTutorialBinding.inflate(layoutInflater)
        bindingDialog = binding

        binding.title.text = filePath

        // Cap the video container's height relative to the screen height
        val lp = binding.videoContainer.layoutParams
                as ConstraintLayout.LayoutParams
        val screenHeight = getScreenHeight(context) - dpToPx(80f)
        // Height budget is the screen height minus 80dp, plus getExtConfigValue; for example a
        // 2000px screen with 80dp at 220px and an extra value of 0 gives a max height of 1780px.
        lp.matchConstraintMaxHeight = (screenHeight + getExtConfigValue(context.resources)).toInt()
        binding.videoContainer.layoutParams = lp

        val alpha = 0.15f
        val color = ColorAlphaHelper.getColorWithAlpha(context, R.color.color_A1A1A1, alpha)
        binding.backgroundTop.setBackgroundColor(color)
        binding.backgroundBottom.setBackgroundColor(color)

        val sb = StringBuilder()
        // Both stay 1 when type matches none of the branches, including the default 0; every known
        // branch overwrites them, with 0 used when the view model returns null.
        var total = 1
        var count = 1
        var videofileName = ""
        // Any previous listener is cleared so that an unknown type leaves the button with no
        // action.
        binding.tryNowButton.setOnClickListener(null)
        if (type == TYPE_MESSAGE) {
            sb.append(context.getString(R.string.instructions_messaging_525_1)).append("\n").append("\n")
            sb.append(context.getString(R.string.instructions_messaging_525_2))
            total = dashboardViewModel.getTranslateAverage() ?: 0
            count = dashboardViewModel.getTranslateCount() ?: 0
            videofileName = "video/messaging.mp4"

            // The dialog is dismissed before the double-click check, so even a rejected second tap
            // still closes it.
            binding.tryNowButton.setOnClickListener {
                mBottomMsgDialog?.get()?.dismiss()
                doubleClick().onSingleClick {
                    onClickTryNow(TYPE_MESSAGE)
                }
            }
        } else if (type == TYPE_PAGE_TRANSLATE) {
            sb.append(context.getString(R.string.instructions_page_1))

            total = dashboardViewModel.getPhotoAverage() ?: 0
            count = dashboardViewModel.getPhotoCount() ?: 0
            videofileName = "video/page.mp4"

            binding.tryNowButton.setOnClickListener {
                mBottomMsgDialog?.get()?.dismiss()
                doubleClick().onSingleClick {
                    onClickTryNowPageTranslate()
                }
            }
        } else if (type == TYPE_TAP_TRANSLATE) {
            sb.append(context.getString(R.string.instructions_tap_translate)).append("\n").append("\n")
            sb.append(context.getString(R.string.instructions_tap_translate_2))
            // The tap-translate branch reads the voice figures, and the voice branch below reads
            // the camera figures.
            total = dashboardViewModel.getVoiceAverage() ?: 0
            count = dashboardViewModel.getVoiceCount() ?: 0
            videofileName = "video/tap_translate.mp4"

            binding.tryNowButton.setOnClickListener {
                mBottomMsgDialog?.get()?.dismiss()
                doubleClick().onSingleClick {
                    launchSafely(this, Intent(binding.tryNowButton.context, OverlayTranslateFlutterActivity::class.java))
                }
            }
        } else if (type == TYPE_VOICE) {
            sb.append(context.getString(R.string.instructions_voice_translate_3))
            total = dashboardViewModel.getCameraAverage() ?: 0
            count = dashboardViewModel.getCameraCount() ?: 0
            videofileName = "video/voice_tip.mp4"

            binding.tryNowButton.setOnClickListener {
                mBottomMsgDialog?.get()?.dismiss()
                doubleClick().onSingleClick {
                    onClickTryNow(TYPE_VOICE)
                }
            }
        } else if (type == TYPE_GRAMMAR) {
            sb.append(context.getString(R.string.intelligence_grammar_525_1)).append("\n").append("\n")
            sb.append(context.getString(R.string.intelligence_grammar_525_2))
            total = dashboardViewModel.getHandwritingAverage() ?: 0
            count = dashboardViewModel.getHandwritingCount() ?: 0
            videofileName = "video/grammar.mp4"

            binding.tryNowButton.setOnClickListener {
                mBottomMsgDialog?.get()?.dismiss()
                doubleClick().onSingleClick {
                    onClickTryNow(TYPE_GRAMMAR)
                }
            }
        } else if (type == TYPE_CAPTION) {
            sb.append(context.getString(R.string.intelligence_caption_525_1)).append("\n").append("\n")
            sb.append(context.getString(R.string.intelligence_caption_525_2))
            total = dashboardViewModel.getTextAverage() ?: 0
            count = dashboardViewModel.getTextCount() ?: 0
            videofileName = "video/caption.mp4"

            binding.tryNowButton.setOnClickListener {
                mBottomMsgDialog?.get()?.dismiss()
                doubleClick().onSingleClick {
                    onClickTryNow(TYPE_CAPTION)
                }
            }
        } else if (type == TYPE_INPUT) {
            sb.append(context.getString(R.string.input_translate_desc_525_1)).append("\n").append("\n")
            sb.append(context.getString(R.string.input_translate_desc_525_2))
            videofileName = "video/input.mp4"
            // Only the input and box branches pass the fragment's own context and convert the
            // result with intOrZero.
            total = dashboardViewModel.getInputAverage(this.context).intOrZero()
            count = dashboardViewModel.getInputTotalNumber(this.context).intOrZero()

            binding.tryNowButton.setOnClickListener { view: View ->
                onClickTutorialInput(this, context, view)
            }
        } else if (type == TYPE_BOX) {
            sb.append(context.getString(R.string.intelligence_box_instructions))
            videofileName = "video/box.mp4"
            total = dashboardViewModel.getDailyAverage(this.context).intOrZero()
            count = dashboardViewModel.getDailyCount(this.context).intOrZero()

            binding.tryNowButton.setOnClickListener { view: View ->
                onClickTutorialBox(this, context, view)
            }
        }

        // The overlay fades from opaque to fully transparent over 2.5 seconds, and the animator is
        // kept in a field so it stays reachable later.
        mObjectAnimatorHide = ObjectAnimator.ofFloat(binding.overlay, "alpha", 1f, 0f).setDuration(2500)
        mObjectAnimatorHide?.start()

        val videoView = binding.video
        val provider = MyViewOutlineProvider(DimenUtils.getDimension(this, R.dimen.tab_corner_radius_16))
        ViewOutlineHelper.setOutline(provider, videoView)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // AUDIOFOCUS_NONE means starting the tutorial video does not ask for audio focus. The
            // setter exists only from API 26, which is why the version check is needed.
            videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
        }

        // Copy the tutorial video out of the assets, then play it on the main thread
        val scope = viewLifecycleOwner.lifecycleScope
        // The asset copy does file I/O, so it runs on the IO dispatcher within the view lifecycle
        // scope and is cancelled when the view is destroyed.
        scope.launch(Dispatchers.IO) {
            try {
                Logger2.log(TAG, "onClickTutorial launch")
                val filePath = copyAssetToCache(videofileName)
                // An empty path means the copy failed. The missing-video state is shown on the
                // main thread and playback is skipped.
                if (filePath.isEmpty()) {
                    withContext(Dispatchers.Main) { showMissingVideo(videoView, binding) }
                    return@launch
                }
                // A failing setVideoPath is only logged, and playback is still attempted after it.
                try {
                    videoView.setVideoPath(filePath)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                withContext(Dispatchers.Main) { playTutorialVideo(videoView, binding) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The final values are copied into vals before they are shown in the two counters.
        val total1 = total
        val count1 = count
        binding.count1.text = total1.toString()
        binding.count2.text = count1.toString()
        binding.description.text = sb

        // One shared outline provider is used for both the close button and the got-it button.
        val btnProvider = MyViewOutlineProvider(type = 5)
        ViewOutlineHelper.setOutline(btnProvider, binding.closeButton)
        ViewOutlineHelper.setOutline(btnProvider, binding.gotItButton)
        binding.closeButton.setOnClickListener { view: View ->
            onClickTutorialClose(this, view)
        }
        binding.gotItButton.setOnClickListener { view: View ->
            onClickTutorialGotIt(this, context, view)
        }
        // Only a weak reference to the dialog is kept, so the try-now handlers dismiss it through
        // get(), which does nothing once it has been collected.
        mBottomMsgDialog = WeakReference(FullWidthBottomDialog(context, binding, paddingTop = 0))
        mBottomMsgDialog?.get()?.let { dialog ->
            dialog.setOnDismissListener { di: DialogInterface ->
                onClickTutorialDismiss(this, di)
            }
            // The window's attributes object is changed in place before show(): full width, and
            // height that wraps the content.
            dialog.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog.show()
        }

        // The coachmark is started on the IO dispatcher after the dialog is shown, and it is also
        // tied to the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            showTutorialCoachmark(context)
        }
    }

}
