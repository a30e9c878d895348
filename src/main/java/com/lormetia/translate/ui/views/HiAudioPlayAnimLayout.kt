/*
 * A frame layout that shows a static audio icon and swaps it for a Lottie speaking animation while
 * audio plays. A static list of weak controller references lets a tap on one layout stop the audio
 * of every other tracked layout. Construction reads XML attributes, inflates the child layout and
 * wires the tap target. An animator listener is added on attach and removed on detach, and it
 * restores the icon whenever the animation ends or is cancelled. Controllers are tracked only
 * while the list exists, which is from ensureList, startAll or resumeAll until releaseListOnMain.
 */
package com.lormetia.translate.ui.views

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.lormetia.lib.base.activity.applyImageTint
import com.lormetia.lib.base.activity.applyLottieColor
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import java.lang.ref.WeakReference
import unnamed.ColorResources
import androidx.core.content.ContextCompat
import unnamed.DrawableRes
import unnamed.LayoutRes
import unnamed.StyleableRes
import unnamed.ViewIds2
import unnamed.applyOutlineProvider

/**
 * 1. 外部通过[AudioPlayAnimController]控制[lottieAudioAnim]的play和cancel
 * 2. 内置音频图标[ftAudioIcon]和[lottieAudioAnim]切换显示
 */
class HiAudioPlayAnimLayout : FrameLayout {
    companion object {

        private const val TAG = "HiAudioPlayAnimLayout"
        /**
         * Shared by every instance and holds weak references. Null means tracking is off: the
         * setter, needAdd and the tap handler then skip list work through safe calls.
         */
        private var list: ArrayList<WeakReference<AudioPlayAnimController?>>? = null

        /**
         * Creates the list only when it is null, so repeated calls keep existing entries.
         */
        fun ensureList() {
            list?.size
            if (null == list) {
                list = ArrayList()
            }
        }

        /**
         * After this runs, controllers assigned to any layout are not recorded until ensureList
         * runs again.
         */
        fun releaseListOnMain() {
            runSafely {
                list?.size
                if (null == list) {
                    return@runSafely
                }
                list?.clear()
                list = null
            }
        }

        /** Stops every live controller, as a screen that goes to the background does. */
        fun stopAll() {
            // Entries whose controller has been collected are skipped but stay in the list.
            list?.forEach { it.get()?.stop() }
        }

        /** A screen coming back: controllers assigned from now on are tracked again. */
        fun startAll() = ensureList()

        fun resumeAll() = ensureList()
    }


    /**
     * Order follows the android:scaleType enum values, so a stored 6 maps to CENTER_CROP.
     */
    private val ScaleTypeArray = arrayListOf(
        ImageView.ScaleType.MATRIX,
        ImageView.ScaleType.FIT_XY,
        ImageView.ScaleType.FIT_START,
        ImageView.ScaleType.FIT_CENTER,
        ImageView.ScaleType.FIT_END,
        ImageView.ScaleType.CENTER,
        ImageView.ScaleType.CENTER_CROP,
        ImageView.ScaleType.CENTER_INSIDE
    )
    /**
     * Stays null without attributes and is 0 when hp_background is absent; in both cases no
     * background is set.
     */
    private var background: Int? = null
    private var scaleSize = 1f
    private var mScaleType = ImageView.ScaleType.CENTER
    private var lottieFileName = "ft_audio_speaking.json"
    private var autoDestroyController = true
    private var audioIconSrc = DrawableRes.ic_play_converse
    /**
     * A value of 0 shows the tap target and wires its handler, 1 makes it INVISIBLE, and any other
     * value makes it GONE.
     */
    private var audioClickVisibility = 0

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init(context, attrs)
    }

    /**
     * Attributes are read and recycled first. Scale, scale type, animation file, icon and
     * background are applied only after inflation, because the children are looked up from the
     * inflated view. Without XML the icon is ic_play_converse, while XML lacking android:src falls
     * back to m_ic_player.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val ta =
                context.obtainStyledAttributes(attrs, StyleableRes.HiAudioPlayAnimLayout)
            lottieFileName = ta.getString(StyleableRes.HiAudioPlayAnimLayout_lottie_fileName)
                ?: "ft_audio_speaking.json"
            scaleSize = ta.getFloat(StyleableRes.HiAudioPlayAnimLayout_scale_size, 1f)
            audioClickVisibility =
                ta.getInt(StyleableRes.HiAudioPlayAnimLayout_audioClickVisibility, 0)
            val scaleTypeIndex = StyleableRes.HiAudioPlayAnimLayout_android_scaleType
            if (ta.hasValue(scaleTypeIndex)) {
                mScaleType = ScaleTypeArray[ta.getInt(
                    scaleTypeIndex,
                    5
                )]
            }
            autoDestroyController =
                ta.getBoolean(StyleableRes.HiAudioPlayAnimLayout_auto_destroy_controller, true)
            audioIconSrc = ta.getResourceId(
                StyleableRes.HiAudioPlayAnimLayout_android_src,
                DrawableRes.m_ic_player
            )
            background = ta.getResourceId(
                StyleableRes.HiAudioPlayAnimLayout_hp_background, 0
            )
            ta.recycle()
        }
        val view =
            LayoutInflater.from(context)
                .inflate(LayoutRes.hi_audio_play_anim_layout, this, true)
        ftBg = view.findViewById(ViewIds2.ft_bg)
        ftAudioIcon =
            view.findViewById(ViewIds2.ft_audio_icon)
        lottieAudioAnim = view.findViewById(ViewIds2.lottieAudioAnim)
        // Scales only the animation view, so scale_size never enlarges the static icon.
        lottieAudioAnim?.scaleX = scaleSize
        lottieAudioAnim?.scaleY = scaleSize
        initFtAudioClick(audioClickVisibility)
        ftAudioIcon?.scaleType = mScaleType
        lottieAudioAnim?.scaleType = mScaleType
        setLottieFileName(lottieFileName)
        // setImageSrc also sets the icon tint, and playAnimation later reuses that tint for the
        // animation.
        setImageSrc(audioIconSrc)
        if (background != 0) {
            background?.let {
                ftBg?.setBackgroundResource(it)
            }
        }
    }

    /**
     * The ft_audio_click child is fetched as a non-null View, so the inflated layout must contain
     * it.
     */
    private fun initFtAudioClick(visibility: Int) {
        audioClickVisibility = visibility
        if (visibility == 0) {
            val ftAudioClick: View =
                findViewById(ViewIds2.ft_audio_click)
            ftAudioClick.visibility = VISIBLE
            applyOutlineProvider(MyViewOutlineProvider(0f, MyViewOutlineProvider.CIRCLE), ftAudioClick)
            // A tap does nothing without a controller. While the animation runs, a tap only calls
            // stop(); the icon comes back only once the animation itself ends or is cancelled.
            ftAudioClick.setOnClickListener(OnClickListener click@{
                Log.w(TAG, "audioPlayAnimController is null : ${audioPlayAnimController == null}")
                val controller = audioPlayAnimController
                if (controller != null) {
                    val playAnim = lottieAudioAnim
                    if (playAnim != null && playAnim.isAnimating) {
                        Log.w(TAG, "isAnimating")
                        controller.stop()
                        return@click
                    }

                    Log.w(
                        TAG,
                        "audioPlayAnimController list size:${list?.size ?: 0}" + ", currentController: $controller"
                    )

                    // Every other tracked controller is stopped, so only this layout's audio keeps
                    // playing. The current controller is skipped by equality.
                    list?.forEach { wRef ->
                        wRef.get().let {
                            Log.w(TAG, "audioPlayAnimController onHiAudioStop : $it")
                            if (it != null && it != controller) {
                                Log.w(TAG, "audioPlayAnimController onHiAudioStop : $it")
                                it.stop()
                            }
                        }
                    }

                    // The tap never starts playback; it animates only if the controller already
                    // reports playing.
                    if (controller.isPlaying) {
                        playAnimation()
                    }
                }
            })
        } else {
            findViewById<View>(ViewIds2.ft_audio_click)
                .visibility = if (visibility == 1) INVISIBLE else GONE
        }
    }

    /**
     * Records each assigned controller unless an equal live entry exists. Assigning null adds an
     * empty reference unless a cleared one is already present.
     */
    var audioPlayAnimController: AudioPlayAnimController? = null
        set(value) {
            field = value
            if (needAdd(value)) {
                list?.add(WeakReference(field))
            }
        }

    /**
     * One instance per layout, so attach and detach add and remove the same listener.
     */
    private val mAnimatorListener by lazy {
        LayoutAnimatorListener(this)
    }

    private class LayoutAnimatorListener(val layout: HiAudioPlayAnimLayout) :
        Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            layout.ftAudioIcon?.visibility = VISIBLE
            layout.lottieAudioAnim?.visibility = GONE
        }

        override fun onAnimationCancel(animation: Animator) {
            layout.ftAudioIcon?.visibility = VISIBLE
            layout.lottieAudioAnim?.visibility = GONE
        }

        override fun onAnimationRepeat(animation: Animator) {}

    }

    /**
     * Returns true for an empty or null list. Otherwise it returns false as soon as any entry's
     * referent equals the controller.
     */
    private fun needAdd(controller: AudioPlayAnimController?): Boolean {
        if (list != null && list?.size == 0) {
            return true
        }
        list?.forEach {
            if (it.get() == controller) {
                return false
            }
        }
        return true
    }

    /**
     * If the listener is attached, the cancel also fires onAnimationCancel, which repeats the same
     * visibility switch.
     */
    fun cancelAnimation() {
        ftAudioIcon?.visibility = VISIBLE
        lottieAudioAnim?.visibility = GONE
        lottieAudioAnim?.cancelAnimation()
    }

    /**
     * Visibility stands in for "animating"; playAnimation uses the same check to avoid restarting.
     */
    val isLottieAnimVisible: Boolean
        get() = (lottieAudioAnim != null
                && lottieAudioAnim?.visibility == VISIBLE)

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lottieAudioAnim?.addAnimatorListener(mAnimatorListener)
    }

    /**
     * The animation is cancelled while the listener is still attached. With
     * auto_destroy_controller true, which is the default, the controller is dropped through the
     * setter.
     */
    public override fun onDetachedFromWindow() {
        cancelAnimation()
        super.onDetachedFromWindow()
        lottieAudioAnim?.removeAnimatorListener(mAnimatorListener)
        if (autoDestroyController) {
            audioPlayAnimController = null
        }
    }

    /**
     * Returns early while the animation view is visible. Before playing, the file is reloaded and
     * tinted only if the icon colour differs from the last one applied. For example, after
     * updateTheme the next play reloads once, and later plays skip the reload.
     */
    fun playAnimation() {
        lottieAudioAnim?.visibility
        if (lottieAudioAnim != null && lottieAudioAnim?.visibility == VISIBLE) {
            return
        }
        ftAudioIcon?.visibility = INVISIBLE
        lottieAudioAnim?.visibility = VISIBLE
        ftAudioIconColor?.let {
            if (lastLottieColor == null || lastLottieColor != it) {
                lastLottieColor = it
                // Reloads the configured lottieFileName so the colour applies to a fresh
                // composition.
                lottieAudioAnim?.setAnimation(lottieFileName)
                lottieAudioAnim?.applyLottieColor(it)
                Log.w(TAG, "playAnimation, updateLottieColor, color:$it")
            }
        }
        lottieAudioAnim?.playAnimation()
    }

    private var ftAudioIcon: ImageView? = null
    private var ftAudioIconColor: Int? = null
    private var ftBg: View? = null
    private var lottieAudioAnim: LottieAnimationView? = null

    /**
     * The tint last pushed into the Lottie composition; it stays null until the first play with a
     * known icon colour.
     */
    private var lastLottieColor: Int? = null

    /**
     * Only three drawables map to a colour. Any other resource keeps the previous
     * ftAudioIconColor, which a later play still applies to the animation.
     */
    fun setImageSrc(imageRes: Int) {
        audioIconSrc = imageRes
        ftAudioIcon?.setImageResource(imageRes)
        val colorRes = when (imageRes) {
            DrawableRes.ic_play_converse -> ColorResources.color_09090B
            DrawableRes.svg_blue_speak -> ColorResources.colorPrimary
            DrawableRes.m_ic_player -> ColorResources.color_8A8A8E
            else -> null
        }
        colorRes?.let {
            updateColor(ContextCompat.getColor(context, it))
        }
    }

    /**
     * Does not reset lastLottieColor, so a file loaded here is recoloured on play only if the icon
     * colour has also changed.
     */
    fun setLottieFileName(lottieFileName: String) {
        this.lottieFileName = lottieFileName
        lottieAudioAnim?.setAnimation(this.lottieFileName)
    }

    /**
     * Only the icon is tinted immediately; the animation takes this colour on the next
     * playAnimation.
     */
    fun updateColor(newColor: Int) {
        ftAudioIconColor = newColor
        ftAudioIcon?.applyImageTint(newColor)
    }

    /**
     * Bypasses setImageSrc, so audioIconSrc keeps its earlier value.
     */
    fun updateTheme() {
        ftAudioIcon?.setImageResource(DrawableRes.m_ic_player)
        updateColor(
            ContextCompat.getColor(context, ColorResources.color_8A8A8E)
        )
    }

    /**
     * isPlaying is read on a tap after the other controllers are stopped. stop() is called from
     * taps and from stopAll.
     */
    interface AudioPlayAnimController {
        val isPlaying: Boolean
        fun stop()
    }
}
