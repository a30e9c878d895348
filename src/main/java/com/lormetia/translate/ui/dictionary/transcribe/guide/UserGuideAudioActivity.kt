/*
 * Shows a swipeable guide of looping Lottie animations: two highlight pages or three transcription
 * pages, chosen by an intent extra. The guide closes with RESULT_CANCELED from any page's close
 * button, or with RESULT_OK from the lets-go button. onCreate reads the type, inflates the layout
 * and calls initViews. initViews waits for the first layout pass to measure a placeholder view,
 * removes it, and only then builds the pager at that measured height. Page changes recolor three
 * indicator bars, and a companion flag set in onCreate and cleared in onDestroy lets other code
 * ask whether a guide is on screen.
 */
package com.lormetia.translate.ui.dictionary.transcribe.guide

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieDrawable
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import unnamed.ActivityUserGuideAudioBinding
import unnamed.ClickDebouncer
import unnamed.ColorAlphaHelper
import unnamed.ColorResources
import unnamed.GuideAudioItemBinding
import unnamed.GuidePagerAdapter
import unnamed.StringResources
import unnamed.ViewOutlineHelper

/**
 * 录音的引导页
 */
class UserGuideAudioActivity : BaseActivity() {

    // binding
    private lateinit var binding: ActivityUserGuideAudioBinding

    // user guide type
    private var userGuideType: Int = GUIDE_TYPE_FIRST_TIME_USE_TRANSCRIBE

    /**
     * Inflates one page, wires its close button to the cancel path, sets the tip text and starts
     * the animation looping without end, with its images read from the given assets folder.
     */
    private fun createItem(guideImageAssetPath: String, guideAnim: String, tip: Int): View {
        val itemBinding = GuideAudioItemBinding.inflate(layoutInflater)

        // close image
        itemBinding.closeClick.setOnClickListener {
            this.onClickBack()
        }

        // tip
        itemBinding.tip.setText(tip)

        // lottie
        itemBinding.lottieView.run {
            imageAssetsFolder = guideImageAssetPath
            setAnimation(guideAnim)
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
            clipToOutline = true
        }

        return itemBinding.root
    }

    private fun initParams() {}

    /**
     * itemHeight is the height of the placeholder measured in initViews, so every page fills the
     * space that placeholder reserved.
     */
    private fun initViewPager(itemHeight: Int) {
        val itemList = mutableListOf<View>()

        if (userGuideType == GUIDE_TYPE_HIGHLIGHT) {
            itemList.add(createItem(
                "lottie/highlightguide/hand/images",
                "lottie/highlightguide/hand/trans_highlight_hand_choice_guide.json",
                StringResources.please_long_press_highlight_it
            ))
            itemList.add(createItem(
                "lottie/highlightguide/longpress/images",
                "lottie/highlightguide/longpress/trans_highlight_long_press_choice_guide.json",
                StringResources.please_click_icon
            ))

            // Highlight mode has two pages, so selected indexes stay 0 or 1, and the third bar is
            // hidden instead of being left dimmed.
            binding.indicator3.visibility = View.GONE

        } else {
            itemList.add(createItem(
                "lottie/earphone_translate/images",
                "lottie/earphone_translate/earphone_translate.json",
                StringResources.use_transcribe_tips
            ))
            itemList.add(createItem(
                "lottie/summary_guide/images",
                "lottie/summary_guide/summary_guide.json",
                StringResources.saved_interpretation_file
            ))
            itemList.add(createItem(
                "lottie/record_hightlight/images",
                "lottie/record_hightlight/record_hightlight.json",
                StringResources.replay_the_recording_transcription
            ))
        }

        val pagerAdapter = GuidePagerAdapter(itemList)
        binding.viewPager.adapter = pagerAdapter

        binding.viewPager.run {
            // The existing layout params are edited and then reassigned, so the view picks up the
            // new height.
            val lp = layoutParams
            lp.height = itemHeight

            layoutParams = lp
        }

        // Marks page 0 up front, because the listener below only fires on later page selections.
        updateIndicator(0)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {}

            override fun onPageSelected(position: Int) {
                updateIndicator(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun initViews() {
        // Runs after the first layout, when the placeholder has a real size. It removes itself
        // straight away, so later layout passes do not build the pager again.
        binding.hideView.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.hideView.root.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val rect = Rect()
                binding.hideView.root.getGlobalVisibleRect(rect)

                val rootView = binding.root
                // Once measured, the placeholder is dropped, so it only reserves space for the
                // measurement.
                rootView.removeView(binding.hideView.root)

                initViewPager(rect.height())

                // The button appears only after the pages exist.
                binding.btnLetsGo.visibility = View.VISIBLE
            }
        })

        // indicator outline provider
        ViewOutlineHelper.applyOutline(MyViewOutlineProvider(radius = 10), binding.indicator1)
        ViewOutlineHelper.applyOutline(MyViewOutlineProvider(radius = 10), binding.indicator2)
        ViewOutlineHelper.applyOutline(MyViewOutlineProvider(radius = 10), binding.indicator3)

        // lets go button
        binding.btnLetsGo.setOnClickListener {
            // Returns without acting when isFastClick reports the tap, so quick repeated taps do
            // not trigger onClickLetsGo again.
            if (ClickDebouncer.isFastClick(it)) {
                return@setOnClickListener
            }
            onClickLetsGo()
        }
    }

    // 点击返回，关闭引导页
    private fun onClickBack() {
        // The caller receives RESULT_CANCELED here and RESULT_OK from onClickLetsGo, which tells
        // it how the guide was left.
        this.setResult(RESULT_CANCELED)
        finish()
    }

    // 点击开始使用录音识别，关闭引导页
    private fun onClickLetsGo() {
        this.setResult(RESULT_OK)
        finish()
    }

    /**
     * Dims all three bars to real_white at 0.2 alpha, then paints the chosen one at full alpha.
     * Index 0 lights the first bar, 1 the second, and any other value the third.
     */
    private fun updateIndicator(index: Int) {
        val realWhite = ColorResources.real_white
        val blueColor = ColorAlphaHelper.getColorWithAlpha(this, realWhite, 1f)
        val alpha20Color = ColorAlphaHelper.getColorWithAlpha(this, realWhite, 0.2f)

        binding.indicator1.setBackgroundColor(alpha20Color)
        binding.indicator2.setBackgroundColor(alpha20Color)
        binding.indicator3.setBackgroundColor(alpha20Color)

        when(index) {
            0 -> {
                binding.indicator1.setBackgroundColor(blueColor)
            }
            1 -> {
                binding.indicator2.setBackgroundColor(blueColor)
            }
            else -> {
                binding.indicator3.setBackgroundColor(blueColor)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any view work, so isGuideShowing reports true for the whole life of this
        // screen until onDestroy.
        isUserGuideShowing = true

        // A missing extra falls back to the transcription guide, and any value other than
        // GUIDE_TYPE_HIGHLIGHT also yields the three transcription pages.
        userGuideType = intent.getIntExtra(KEY_USER_GUIDE_TYPE, GUIDE_TYPE_FIRST_TIME_USE_TRANSCRIBE)

        // binding
        binding = ActivityUserGuideAudioBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // init params
        initParams()

        // init views
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        isUserGuideShowing = false
    }

    companion object {
        /**
         * A single flag in the companion, shared by every instance in the process and read through
         * isGuideShowing.
         */
        private var isUserGuideShowing = false

        fun isGuideShowing(): Boolean {
            return isUserGuideShowing
        }

        // 相关常量
        const val KEY_USER_GUIDE_TYPE = "key_user_guide_type"
        /**
         * Pass this value under KEY_USER_GUIDE_TYPE to get the two-page highlight guide instead of
         * the default.
         */
        const val GUIDE_TYPE_HIGHLIGHT = 1
        const val GUIDE_TYPE_FIRST_TIME_USE_TRANSCRIBE = 2
    }
}
