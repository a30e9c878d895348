/*
 * Shows a feature usage guide described by a UsageBean passed in the intent: title, description,
 * function icon, two content images and an apply button. Apply writes a preference for the feature
 * type and opens the transcribe screen with recording started; VIP features go through the
 * subscription page first, and its result launcher repeats the same steps when the user comes back
 * subscribed. A short animation fades an overlay in and then cross-fades the two images, and the
 * end of its first phase flips the switch that picks the visible image.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import com.fenrivio.speech2text.STTType
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.setNavigationBarColorCompat
import com.lormetia.lib.base.activity.startActivityCompat
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.R
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.ui.dictionary.transcribe.bean.UsageBean
import unnamed.UsageInstructionBinding
import unnamed.asActivity
import unnamed.createStartActivityContract
import unnamed.getPixelOffset
import unnamed.setOutlineProvider

class UsageInstructionActivity : BaseActivity() {
    private var binding: UsageInstructionBinding? = null
    private var mUsageInfo: UsageBean? = null
    private var animatorSet: AnimatorSet? = null
    private var closedStateIcon = 0
    private var openedStateIcon = 0
    private val animatorPlayTime = 300L
    /**
     * Delay before the cross-fade; CheckedAnimatorListener also waits this long before checking
     * the switch.
     */
    private var animatorSetInterval = 700L

    /**
     * Runs when the subscription page returns. Only RESULT_OK from a now-subscribed user writes
     * the feature setting and starts transcribing; no STT type is passed here, and this screen
     * stays open.
     */
    private val subscriptionLauncher = registerForActivityResult(createStartActivityContract()) {
        if (it.resultCode == RESULT_OK && SubscriptionManager.isSubscriptionUser()) {
            updateSpSet()
            TranscribeActivity.start(this, 2, startRecord = true)
        }
    }

    companion object {
        const val TAG = "UsageInstructionActivity"
        const val USAGE_INFO = "USAGE_INFO"

        fun start(context: Context, usageBean: UsageBean) {
            // The bean travels as a Parcelable extra under USAGE_INFO.
            val intent = Intent(context, UsageInstructionActivity::class.java)
            intent.putExtra(USAGE_INFO, usageBean)
            context.startActivityCompat(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UsageInstructionBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // Listeners are set before initData fills the views and starts the animation.
        initView()
        initObserver()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the running animation and drops the set.
        animatorSet?.end()
        animatorSet = null
    }

    private fun initView() {
        setNavigationBarColorCompat(this.getColor(R.color.white))
        val bn = binding ?: return
        // From API 35 on, the navigation bar contrast scrim is turned off and dark navigation
        // icons are requested against the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            afterSetContentView(bn.llContent)
            window.isNavigationBarContrastEnforced = false
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true
        }

        // The same 16 dp radius is used for the content panel and the animated overlay.
        val cornerRadiusDp = bn.root.resources.getPixelOffset(R.dimen.dp_16)
        setOutlineProvider(MyViewOutlineProvider(cornerRadiusDp, 3), bn.llContent)
        setOutlineProvider(MyViewOutlineProvider(cornerRadiusDp, 4), bn.viewAnimation)

        bn.top.setOnClickListener {
            finish()
        }

        bn.btnClose.setOnClickListener {
            finish()
        }

        bn.tvApply.setOnClickListener {
            // 是否为 vip 功能点击
            if (mUsageInfo?.isVipFunction == false) {
                // A feature marked non-VIP starts at once and closes this screen. A missing bean
                // falls through to the subscription check, since null does not equal false.
                updateSpSet()
                TranscribeActivity.start(this, 2, startRecord = true, nav = STTType.WS)
                finish()
                return@setOnClickListener
            }

            // Subscribers start recording without closing this screen; others go to the speaker
            // subscription page.
            if (SubscriptionManager.isSubscriptionUser()) {
                updateSpSet()
                TranscribeActivity.start(this, 2, startRecord = true, nav = STTType.WS)
            } else {
                RouterManager.toSubscriptionPage(asActivity(), RouterManager.SubscriptionPage.PAGE_SPEAKER, subscriptionLauncher)
            }
        }

        bn.swTools.setOnCheckedChangeListener { _, isChecked ->
            bn.ivContent.visibility = if (isChecked) View.GONE else View.VISIBLE
            // Checked shows the second image. Both alphas return to 1, so images the animation
            // faded out become visible again.
            bn.ivContent2.visibility = if (isChecked) View.VISIBLE else View.GONE
            bn.ivContent.alpha = 1f
            bn.ivContent2.alpha = 1f
        }
    }

    private fun initObserver() {
    }

    private fun initData() {
        // Without a bean or a binding, the views keep their layout defaults and no animation
        // starts.
        val usageBean = intent?.getParcelableExtra<UsageBean>(USAGE_INFO)
        mUsageInfo = usageBean
        usageBean ?: return
        val bn = binding ?: return
        try {
            bn.tvTitle.text = usageBean.title
            bn.tvTip.text = usageBean.desc
            usageBean.functionContentIcon?.let {
                // Icon fields are converted to resource ids with toInt. Any failure is printed and
                // skips the rest, including the animation.
                bn.ivContent.setImageResource(it.toInt())
                closedStateIcon = it.toInt()
            }
            usageBean.functionContentIcon2?.let {
                bn.ivContent2.setImageResource(it.toInt())
            }
            openedStateIcon = usageBean.functionContentIcon2?.toInt() ?: 0
            bn.tvFunctionTitle.text = usageBean.functionTitle
            usageBean.functionIcon?.let {
                bn.ivIcon.setImageResource(it.toInt())
            }
            startAnimator()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Phase one fades the overlay in over 300 ms. Phase two then waits 700 ms and, over 300 ms,
     * fades the overlay and the first image out and the second image in, ending about 1,300 ms
     * after the start.
     */
    private fun startAnimator() {
        animatorSet = AnimatorSet()
        val bn = binding ?: return
        val animator1 = ObjectAnimator.ofFloat(bn.viewAnimation, "alpha", 0f, 1f)
        animator1.duration = animatorPlayTime
        // When phase one ends, the listener checks the switch 700 ms later, which is when phase
        // two's fades begin.
        animator1.addListener(CheckedAnimatorListener(bn, this))

        val animator2 = ObjectAnimator.ofFloat(bn.viewAnimation, "alpha", 1f, 0f)
        animator2.apply {
            startDelay = animatorSetInterval
            duration = animatorPlayTime
        }
        val animatorSet1 = AnimatorSet()
        val animator3 = ObjectAnimator.ofFloat(bn.ivContent, "alpha", 1f, 0f)
        animator3.apply {
            startDelay = animatorSetInterval
            duration = animatorPlayTime
        }
        val animator4 = ObjectAnimator.ofFloat(bn.ivContent2, "alpha", 0f, 1f)
        animator4.apply {
            startDelay = animatorSetInterval
            duration = animatorPlayTime
        }

        animatorSet?.apply {
            animatorSet1.playTogether(animator2,animator3,animator4)
            this.playSequentially(animator1, animatorSet1)
        }
        animatorSet?.start()
    }

    /**
     * 更新不同的开启状态
     * Type == 1 说话人开启
     * Type == 2 国际通用识别
     */
    private fun updateSpSet() {
        // Type 1 turns on isSpeakerOpen, the key TranscribeViewModel's init reads for speaker
        // separation. Type 2 stores 2 under the two-way recognition key. Other types, or a missing
        // bean, write nothing.
        when (mUsageInfo?.type) {
            1 -> HiSPUtil.putBoolean("isSpeakerOpen", true)
            2 -> HiSPUtil.putInt("key_Two_Way_Speech_Recognition", 2)
        }
    }

    /**
     * Checks the switch once the overlay has faded in; it holds the activity only to read the
     * interval.
     */
    class CheckedAnimatorListener(private val binding: UsageInstructionBinding, private val activity: UsageInstructionActivity): Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            binding.swTools.postDelayed({
                binding.swTools.isChecked = true
            }, activity.animatorSetInterval)
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}

    }
}
