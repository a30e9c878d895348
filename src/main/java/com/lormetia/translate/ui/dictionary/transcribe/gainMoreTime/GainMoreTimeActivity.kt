/*
 * Shows a purchase sheet for extra transcription time or coins, and closes when a purchase
 * completes. onCreate reads the scene, type and offline-tip flag from the intent and gets
 * GainMoreTimeViewModel. initView then picks a layout from TranscribeManager readiness, the view
 * model's style and the type, and wires the rows and the buy button. setData refills the product
 * rows on every planFlow emission. The selected row index lives in gainMoreTimeViewModel.tabIndex,
 * which select, getSelectAudioProduct and onSubPurchaseComplete all read. exitFrom records why the
 * screen closed, so onDestroy can post the matching caption event in the caption scene.
 */
package com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.lormetia.account.AccountViewModel
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.runOnMainThread
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.subscription.BillingViewModel
import com.lormetia.subscription.SubscriptionRepository
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.isClickThrottled
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setOnDebouncedClickListener
import com.lormetia.translate.R
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.lib.ext.dpToPxInt
import com.lormetia.translate.lib.ext.showStringResourceToast
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime.GainMoreTimeViewModel.WrapAudioProduct
import com.lormetia.translate.ui.dictionary.transcribe.tools.FileTranscriptionStatusManager
import com.lormetia.translate.ui.tool.printLog
import com.lormetia.translate.ui.views.GradientRoundSquare
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppEventBus
import unnamed.BillingState
import unnamed.BillingEmpty
import unnamed.SubscriptionState
import unnamed.CaptionEvent
import unnamed.GainMoreTimeBinding
import unnamed.GainMoreTimePagerAdapter
import unnamed.GradientText
import unnamed.Logger2
import unnamed.RuPurchaseManager
import unnamed.BillingEvent
import unnamed.RuPurchase
import unnamed.RuPurchaseResult
import unnamed.ServiceLocator as ServiceProvider
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.applyOutlineProvider
import unnamed.asFragmentActivity
import unnamed.color
import unnamed.dimenToPx
import unnamed.isRtlLanguage
import unnamed.orDefault
import unnamed.setGradientText
import unnamed.setMarginEndCompat
import unnamed.setSelectedStyle
import java.util.Locale

/**
 * Acts as the SubscriptionRepository purchase listener from onCreate until onDestroy sets it back
 * to null.
 */
class GainMoreTimeActivity : BaseActivity(), SubscriptionRepository.PurchaseListener {

    private val mBillingViewModel: BillingViewModel by viewModels()
    private val mAccountViewModel: AccountViewModel by viewModels()
    /**
     * Nullable, as the ?. calls show. When it is null, no purchase listener is set or cleared.
     */
    private val subscriptionService = ServiceProvider.get(SubscriptionRepository::class.java)
    internal lateinit var binding: GainMoreTimeBinding
    internal lateinit var gainMoreTimeViewModel: GainMoreTimeViewModel
    /**
     * Clickable row views in display order. A row's position here is the index that select,
     * onItemClick and getSelectAudioProduct share, so it must line up with wrapAudioProductList.
     * initView refills it with two rows: the coin rows for styles A and B, or the normal rows
     * otherwise.
     */
    private val itemViewList = mutableListOf<View>()
    /**
     * Products from the latest billing state, indexed like itemViewList. Rebuilt by setData on
     * each planFlow emission.
     */
    private val wrapAudioProductList = mutableListOf<WrapAudioProduct>()
    /**
     * Set by setData when a non-empty billing state yields no matching products. While true, the
     * buy button shows the network toast instead of starting a purchase.
     */
    private var isFake = false
    /**
     * These three start at the same values onCreate uses as intent defaults, so a missing extra
     * changes nothing.
     */
    private var scene = SCENE_TRANSCRIBE
    private var type = TYPE_NORMAL
    private var showOfflineTips = false

    /**
     * Created on first use. It is registered only in style A, and onDestroy unregisters it only
     * for that style.
     */
    private val onPageSelectedCB by lazy { TabHighlightListener(this) }

    /**
     * Every completion refreshes billing state, but only a PURCHASED state closes the screen. Tab
     * 0 logs success and forces a fresh usage-time request. Tab 1 only logs. Any other index logs
     * nothing here.
     */
    override fun onSubPurchaseComplete(purchase: Purchase, id: Int) {
        mBillingViewModel.init()
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val index = gainMoreTimeViewModel.tabIndex
            when (index) {
                0 -> {
                    EventTracker.logEvent(
                        this,
                        "IAP_Transcribe_success",
                        trackerParams()
                    )
                    AudioInfoProvider.getInstance().forceRequestTranscribeUsageTimeInfo()
                }

                1 -> {
                    EventTracker.logEvent(
                        this,
                        "IAP_Transcribe_success",
                        trackerParams()
                    )
                }
            }
            // Logged for the transcribe scene whatever tab was bought.
            whenTranscribe { EventTracker.logEvent(this, "CO_trans_IAP_Transcribe_success") }
            FileTranscriptionStatusManager.resetTimeLimitFailures()
            // RESULT_OK reaches only callers that started this screen for a result, for example
            // with createIntent.
            setResult(RESULT_OK)
            // Must be set before finish(), because onDestroy reads it to post CaptionEvent.Resume
            // in the caption scene.
            exitFrom = ExitReason.BuySuccess
            finish()
        }
    }

    /**
     * Only refreshes billing state. Unlike onSubPurchaseComplete, it neither logs nor closes the
     * screen.
     */
    fun onIapPurchaseComplete(purchase: Purchase) {
        mBillingViewModel.init()
    }

    fun onItemClick(view: View) {
        // All four rows share this handler, but only the two rows in itemViewList give an index.
        // Taps on the other pair give -1 and are ignored.
        val index = itemViewList.indexOf(view)
        if (index < 0) {
            return
        }
        EventTracker.logEvent(this, "IAP_Transcribe_click", trackerParams())
        select(index)
    }

    /**
     * Builds the analytics map with the scene as a decimal string. For example, SCENE_CAPTION
     * gives {"scene" to "2"}.
     */
    private fun trackerParams(): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        hashMap["scene"] = scene.toString()
        return hashMap
    }

    /**
     * Runs the block only when the screen was opened from the transcribe scene.
     */
    private fun whenTranscribe(function: () -> Unit) {
        if (scene == SCENE_TRANSCRIBE) {
            function()
        }
    }

    override fun isFitSystemWindow() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Posts a caption pause as soon as the screen opens, in every scene. onDestroy posts the
        // follow-up event, but only in the caption scene.
        AppEventBus.getDefault()
            .post(CaptionEvent.Pause(TimeUtils.toMillis(300)))
        // The binding must exist before anything below touches views.
        binding = GainMoreTimeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On API 35 and above, navigation-bar contrast is turned off and light navigation icons
        // are used. vBottom is then sized to the height that afterSetContentView reports. A height
        // of 0 hides vBottom instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.setNavigationBarContrastEnforced(false)
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true
            afterSetContentView(binding.root, bottom = 0) { height ->
                if (height > 0) {
                    binding.vBottom.layoutParams.height = height
                    binding.vBottom.requestLayout()
                    binding.vBottom.visibility = View.VISIBLE
                } else {
                    binding.vBottom.visibility = View.GONE
                }
            }
        }
        isLight()
        // In dark theme the mask gets a fixed background colour. In light theme the layout's own
        // colour stays.
        if (!isLight()) {
            binding.maskView.setBackgroundColor(Color.parseColor("#66000000"))
        }
        // The extras must be read before initView, which branches on scene, type and
        // showOfflineTips.
        scene = intent.getIntExtra(KEY_SCENE, SCENE_TRANSCRIBE)
        type = intent.getIntExtra(KEY_TYPE, TYPE_NORMAL)
        showOfflineTips = intent.getBooleanExtra(KEY_SHOW_OFFLINE_TIPS, showOfflineTips)

        // A ViewModelProvider-scoped model outlives activity recreation, so tabIndex and style
        // carry over to a recreated screen.
        gainMoreTimeViewModel = ViewModelProvider(this).get(GainMoreTimeViewModel::class.java)
        val radius = dimenToPx(binding.root.resources, R.dimen.dp_24)
        // Rounds contentLayout's outline with a radius taken from dp_24.
        applyOutlineProvider(MyViewOutlineProvider(radius, 3), binding.contentLayout)
        initView()
        // Registered after initView, so a purchase callback always finds the binding and view
        // model set up.
        subscriptionService?.setPurchaseListener(this)
        EventTracker.logEvent(this, "IAP_Transcribe_show", trackerParams())
        whenTranscribe { EventTracker.logEvent(this, "CO_trans_IAP_Transcribe_show") }
    }

    /**
     * Handles the Ru payment callback from launchPurchaseFlow. Any status other than 1 is ignored.
     * A missing purchase triggers a full sync, otherwise that one purchase is verified.
     */
    private fun handleWhenRuPayEnd(purchaseResult: BillingEvent) {
        if (purchaseResult.status != 1) {
            return
        }
        val purchase = purchaseResult.purchase ?: kotlin.run {
            syncAllRuPurchase()
            return
        }
        verificationRuPurchaseResult(purchase)
    }

    /**
     * Queries all Ru purchases and sends them to the account view model. The screen finishes in
     * every outcome: nothing to sync, status 1000, or failure. exitFrom is not changed on this
     * path, so in the caption scene onDestroy posts no event unless exitFrom was set earlier.
     */
    private fun syncAllRuPurchase() {
        lifecycleScope.launch {
            val purchases = RuPurchaseManager.getInstance().queryRuPurchases()
            if (purchases.isNullOrEmpty()) {
                runOnMainThread {
                    finish()
                }
                return@launch
            }
            //同步
            val response = mAccountViewModel.updateRuPurchase(purchases)
            //处理结果
            if (response != null && response.status == 1000) {
                runOnMainThread {
                    asFragmentActivity(this@GainMoreTimeActivity).finish()
                }
            } else {
                // Gives, for example, "status:500", or "status:null" when no response came back.
                val errorMsg = "status:${response?.status?.toString() ?: "null"}"
                Logger2.e(TAG, """syncAllRuPurchase, failed. $errorMsg""")
                runOnMainThread {
                    asFragmentActivity(this@GainMoreTimeActivity).finish()
                }
            }
        }
    }

    /**
     * Sends one Ru purchase for verification. Only status 1000 closes the screen. Any other result
     * leaves it open with nothing logged.
     */
    private fun verificationRuPurchaseResult(purchase: RuPurchase) {
        lifecycleScope.launch {
            // A null orderId is sent as an empty string.
            val response = mAccountViewModel.verificationRuPurchaseResult(RuPurchaseResult(purchase.orderId.orEmpty(), purchase.productId, purchase.packageName))
            if (response != null && response.status == 1000) {
                runOnMainThread {
                    asFragmentActivity(this@GainMoreTimeActivity).finish()
                }
            }
        }
    }

    /**
     * Called once from onCreate. Order matters: itemViewList is filled before select runs, and
     * planFlow collection starts last, so setData always finds the rows in place.
     */
    private fun initView() {
        itemViewList.clear()
        // Passing null still marks contentLayout clickable, so the card consumes its own taps.
        binding.contentLayout.setOnClickListener(null)
        // When TranscribeManager is ready, the view model's style is not used for layout. This
        // branch shows the large gradient title with the close button. Its nine gradient stops are
        // six of colour 3, two of colour 2, then colour 1, so the colour change happens only near
        // the end of the text.
        if (TranscribeManager.isReady()) {
            binding.groupViewpager.visibility = View.GONE
            binding.groupBigTitle.visibility = View.GONE
            binding.groupHvBigTitle.visibility = View.VISIBLE
            binding.ivClose.visibility = View.VISIBLE
            binding.tvTitle.visibility = View.GONE
            // 设置背景
            binding.contentLayout.setBackgroundResource(R.drawable.gain_more_time_bg_b)
            // 设置文字
            binding.tvHvTitleBig.setGradientText(
                GradientText(
                    text = R.string.gain_more_coin.text(),
                    colors = listOf(
                        R.color.sub_retain_title_gra_color_3.color(),
                        R.color.sub_retain_title_gra_color_3.color(),
                        R.color.sub_retain_title_gra_color_3.color(),
                        R.color.sub_retain_title_gra_color_3.color(),
                        R.color.sub_retain_title_gra_color_3.color(),
                        R.color.sub_retain_title_gra_color_3.color(),
                        R.color.sub_retain_title_gra_color_2.color(),
                        R.color.sub_retain_title_gra_color_2.color(),
                        R.color.sub_retain_title_gra_color_1.color()
                    ),
                    ratio = 1f
                )
            )
        } else {
            // Layout by style. A shows the pager and opens on page 1 for the caption scene. B
            // shows the big title. Any other style only pushes tvStart down by 48dp.
            when (gainMoreTimeViewModel.style) {
                "A" -> {
                    binding.tvTitle.visibility = View.GONE
                    binding.groupViewpager.visibility = View.VISIBLE
                    binding.viewPager.adapter = GainMoreTimePagerAdapter(asFragmentActivity(this))
                    binding.viewPager.registerOnPageChangeCallback(onPageSelectedCB)
                    binding.contentLayout.setBackgroundResource(R.drawable.gain_more_time_bg_a)
                    binding.contentLayout.setPaddingRelative(0, 0, 0, dpToPxInt(25))
                    if (SCENE_CAPTION == scene) {
                        binding.viewPager.currentItem = 1
                    }
                }

                "B" -> {
                    binding.tvTitle.visibility = View.GONE
                    binding.groupHvBigTitle.visibility = View.GONE
                    binding.groupBigTitle.visibility = View.VISIBLE
                    binding.contentLayout.setBackgroundResource(R.drawable.gain_more_time_bg_b)
                }

                else -> {
                    // runCatching swallows a failed MarginLayoutParams cast, leaving tvStart where
                    // the layout put it.
                    runCatching {
                        val startView = binding.tvStart
                        val layoutParams = startView.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.topMargin = dpToPxInt(48)
                        startView.layoutParams = layoutParams
                    }
                }
            }
        }
        // Styles A and B use the coin rows and other styles use the normal rows. This also decides
        // which pair onItemClick accepts.
        if (listOf("A", "B").contains(gainMoreTimeViewModel.style)) {
            binding.tvStart.text(R.string.get_now.text())
            binding.tvStart.backgroundRes(R.drawable.glass_bg_pill_colorful_blue_56)
            itemViewList.add(binding.itemCoin1.itemContent)
            itemViewList.add(binding.itemCoin2.itemContent)
        } else {
            itemViewList.add(binding.itemNormal1.itemContent)
            itemViewList.add(binding.itemNormal2.itemContent)
        }
        // The mask and the close icon share one path, so both record UserClose.
        binding.maskView.setOnClickListener { initViewClose(it) }
        binding.ivClose.setOnClickListener { initViewClose(it) }
        binding.ivRate.setOnDebouncedClickListener { CoinRateActivity.launch(this) }
        binding.itemNormal1.itemContent.setOnClickListener(::onItemClick)
        binding.itemNormal2.itemContent.setOnClickListener(::onItemClick)
        binding.itemCoin1.itemContent.setOnClickListener(::onItemClick)
        binding.itemCoin2.itemContent.setOnClickListener(::onItemClick)
        // Only the normal rows get the right-to-left flag background.
        if (isRtlLanguage()) {
            binding.itemNormal1.tvTopFlag.setBackgroundResource(R.drawable.ic_gain_more_time_top_flag_for_al)
            binding.itemNormal2.tvTopFlag.setBackgroundResource(R.drawable.ic_gain_more_time_top_flag_for_al)
        }

        binding.tvTitleBig.visibility = View.GONE
        // Every branch clears groupBigTitle's referenced views, so the group no longer drives
        // their visibility. Every branch also hides the description icons, shows the close icon,
        // sets the title and tvDesc2, and anchors tvDesc2 below tvMainTitle from ivRate's start
        // with 16dp end and 12dp top margins. The branches differ only in their strings.
        // TYPE_NORMAL and TYPE_VOIP_NORMAL fall through to else.
        when (type) {
            TYPE_TRANSCRIBE_TIME_USED_UP -> {
                binding.groupBigTitle.referencedIds = intArrayOf()
                binding.tvDesc1.visibility = View.GONE
                binding.ivIcon2.visibility = View.GONE
                binding.ivIcon1.visibility = View.GONE
                binding.ivClose.visibility = View.VISIBLE
                binding.tvTitleBig.visibility = View.GONE
                binding.tvMainTitle.text = R.string.coin_use_up.text()
                binding.tvDesc2.text = R.string.coin_end_tip.text()
                binding.tvStart.text(R.string.get_now.text())
                // The params are edited in place without being reassigned. This takes effect
                // because it runs during onCreate, before the first layout pass.
                val layoutParams = binding.tvDesc2.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.startToStart = binding.ivRate.id
                layoutParams.topToBottom = binding.tvMainTitle.id
                setMarginEndCompat(layoutParams, dpToPxInt(16))
                layoutParams.topMargin = dpToPxInt(12)
            }

            TYPE_VOIP_TIME_USED_UP -> {
                binding.groupBigTitle.referencedIds = intArrayOf()
                binding.tvDesc1.visibility = View.GONE
                binding.ivIcon2.visibility = View.GONE
                binding.ivIcon1.visibility = View.GONE
                binding.ivClose.visibility = View.VISIBLE
                binding.tvTitleBig.visibility = View.GONE
                binding.tvMainTitle.text = R.string.coin_use_up.text()
                binding.tvDesc2.text = R.string.coin_end_tip.text()
                binding.tvStart.text(R.string.get_now.text())
                val layoutParams = binding.tvDesc2.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.startToStart = binding.ivRate.id
                layoutParams.topToBottom = binding.tvMainTitle.id
                setMarginEndCompat(layoutParams, dpToPxInt(16))
                layoutParams.topMargin = dpToPxInt(12)
            }

            TYPE_VOIP_TIME_LAST_MINS -> {
                binding.groupBigTitle.referencedIds = intArrayOf()
                binding.tvDesc1.visibility = View.GONE
                binding.ivIcon2.visibility = View.GONE
                binding.ivIcon1.visibility = View.GONE
                binding.ivClose.visibility = View.VISIBLE
                binding.tvTitleBig.visibility = View.GONE
                binding.tvMainTitle.text = R.string.gain_more_coin.text()
                // The literal "3" is passed as the format argument of the low-call-time warning.
                binding.tvDesc2.text = R.string.warning_tip_call_time_low.text("3")
                binding.tvStart.text(R.string.get_now.text())
                val layoutParams = binding.tvDesc2.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.startToStart = binding.ivRate.id
                layoutParams.topToBottom = binding.tvMainTitle.id
                setMarginEndCompat(layoutParams, dpToPxInt(16))
                layoutParams.topMargin = dpToPxInt(12)
            }

            TYPE_VOIP_TRIAL -> {
                binding.groupBigTitle.referencedIds = intArrayOf()
                binding.tvDesc1.visibility = View.GONE
                binding.ivIcon2.visibility = View.GONE
                binding.ivIcon1.visibility = View.GONE
                binding.ivClose.visibility = View.VISIBLE
                binding.tvTitleBig.visibility = View.GONE
                binding.tvMainTitle.text = R.string.gain_more_coin.text()
                binding.tvDesc2.text = "\uD83C\uDF89" + R.string.unlock_voip_tip.text()
                binding.tvStart.text(R.string.get_now.text())
                val layoutParams = binding.tvDesc2.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.startToStart = binding.ivRate.id
                layoutParams.topToBottom = binding.tvMainTitle.id
                setMarginEndCompat(layoutParams, dpToPxInt(16))
                layoutParams.topMargin = dpToPxInt(12)
            }


            else -> {
                binding.groupBigTitle.referencedIds = intArrayOf()
                binding.tvDesc1.visibility = View.GONE
                binding.ivIcon2.visibility = View.GONE
                binding.ivIcon1.visibility = View.GONE
                binding.ivClose.visibility = View.VISIBLE
                binding.tvTitleBig.visibility = View.GONE
                binding.tvMainTitle.text = R.string.gain_more_coin.text()
                binding.tvDesc2.text = R.string.coin_common_tip.text()
                binding.tvStart.text(R.string.get_now.text())

                val layoutParams = binding.tvDesc2.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.startToStart = binding.ivRate.id
                layoutParams.topToBottom = binding.tvMainTitle.id
                setMarginEndCompat(layoutParams, dpToPxInt(16))
                layoutParams.topMargin = dpToPxInt(12)
            }
        }

        // 显示离线转写提示和设置跳转事件
        lifecycleScope.launch {
            // Readiness is checked on the IO dispatcher.
            val isEndSpeech2TextServiceAvailable = withContext(Dispatchers.IO) {
                TranscribeManager.isReady()
            }
            val srcLanTmp = HiSPUtil.getStringSuspend("lcSrcLanguage")
            val defaultDic = getDictionaryFirstLanTab(this@GainMoreTimeActivity)
            // The stored source language is combined through orDefault with the dictionary's first
            // language tab, using an empty string when that tab is null.
            val srcLan = srcLanTmp.orDefault(defaultDic ?: "")
            Logger2.d(TAG, "lcSrcLanguage:$srcLan")
            // The offline row needs both the intent flag and a ready TranscribeManager.
            if (showOfflineTips && isEndSpeech2TextServiceAvailable) {
                binding.offlineGroup.visibility = View.VISIBLE
                binding.offlineClick.setOnDebouncedClickListener {
                    selectOfflineLanguage(srcLan, it)
                }
            }
        }

        // Three cases show the same network toast: isFake, no product for the selected row, or no
        // network. Otherwise the purchase flow starts with both Play and Ru product info. Play
        // completions arrive through onSubPurchaseComplete, and Ru results through
        // handleWhenRuPayEnd.
        binding.tvStart.setOnClickListener {
            if (it.isClickThrottled()) {
                return@setOnClickListener
            }
            whenTranscribe { EventTracker.logEvent(this, "CO_trans_IAP_Transcribe_buy") }
            val selectProduct = getSelectAudioProduct()
            if (isFake || selectProduct == null || !ToastUtils.isNetworkAvailable(this)) {
                showStringResourceToast(R.string.network_unavailable)
                return@setOnClickListener
            }
            mBillingViewModel.launchPurchaseFlow(
                    selectProduct.productDetails,
                    this, selectProduct.ruProductInfo
                ) { purchaseResult ->
                    handleWhenRuPayEnd(purchaseResult)
                }
        }
        // Applies the stored row. For example, tabIndex 1 after recreation selects the second row.
        select(gainMoreTimeViewModel.tabIndex)
        //监听订阅
        lifecycleScope.launch {
            // Collects for the activity's lifecycle. Each emission rebuilds the rows through
            // setData.
            mBillingViewModel.planFlow.collect {
                setData(it, listOf("A", "B").contains(gainMoreTimeViewModel.style))
            }
        }
    }

    /**
     * Throttled taps are dropped. exitFrom is set before finish() so onDestroy sees UserClose.
     */
    private fun initViewClose(view: View) {
        if (view.isClickThrottled()) {
            return
        }
        exitFrom = ExitReason.UserClose
        finish()
    }

    /**
     * Both strings are read on the main thread before OfflineLanguageSetup runs on the IO
     * dispatcher.
     */
    private fun selectOfflineLanguage(srcLan: String, view: View) {
        val title = view.context.getString(R.string.choose_language)
        val chooseLanHint = view.context.getString(R.string.select_the_language_you_hear)
        lifecycleScope.launch(Dispatchers.IO) {
            OfflineLanguageSetup(this@GainMoreTimeActivity, srcLan, view, title, chooseLanHint, this@GainMoreTimeActivity).run()
        }
    }

    /**
     * Stores the index, then marks only the matching row selected. Normal-style rows change only
     * isSelected. In styles A and B the text is also restyled: for Spanish or Polish locales every
     * size drops by 2, so a selected time label is 14 instead of 16. The selected card gets a
     * three-colour gradient.
     */
    private fun select(i: Int) {
        gainMoreTimeViewModel.tabIndex = i
        val isAB = listOf("A", "B").contains(gainMoreTimeViewModel.style)
        val need = listOf("es", "pl").contains(Locale.getDefault().language.lowercase())
        itemViewList.mapIndexed { index, view ->
                val isSelect = index == i
                view.isSelected = isSelect
                if (isAB) {
                    view.findViewById<TextView>(R.id.tv_time)?.let {
                        it.setSelectedStyle(isSelect)
                        it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, select_wrapSize(need, if (isSelect) 16f else 14f))
                        it.setTextColor(if (isSelect) R.color.color_main_text.color() else R.color.sub_unselected_text_color.color())
                    }
                    view.findViewById<TextView>(R.id.tv_save)?.let {
                        // The save label is always hidden here, although its size is still set.
                        it.visibility = View.GONE
                        it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, select_wrapSize(need, 12f))
                    }
                    view.findViewById<TextView>(R.id.tv_price)?.let {
                        it.setTextColor(if (isSelect) R.color.color_main_text.color() else R.color.sub_unselected_text_color.color())
                    }
                    if (isSelect) {
                        (view as? GradientRoundSquare)?.setColors(
                            R.color.color_BD84F2.color(),
                            R.color.color_668BFE.color(),
                            R.color.color_48C9FF.color(),
                        )
                    } else {
                        (view as? GradientRoundSquare)?.setColor(R.color.color_gain_more_time_top_flag_unselect.color())
                    }
                }
            }
    }

    /**
     * Resolves a string resource with format arguments. For example,
     * R.string.num_coins.text("600") fills the count into that string.
     */
    private fun Int.text(vararg args: Any): String = getString(this, *args)

    /**
     * Subtracts 2 when need is true, so 16f becomes 14f. Otherwise the size is returned unchanged.
     */
    private fun select_wrapSize(need: Boolean, size: Float): Float {
        return if (need) size - 2 else size
    }

    /**
     * Rebuilds the product list from a billing state and fills up to two rows. showCount is the
     * smaller of the product and row counts, so products beyond the rows get none. A BillingEmpty
     * state with no products does not set isFake, so the rows keep their previous text.
     */
    fun setData(billingState: BillingState, isAB: Boolean) {
        wrapAudioProductList.clear()
        wrapAudioProductList.addAll(getAudioPriceList(billingState))
        val showCount = wrapAudioProductList.size.coerceAtMost(itemViewList.size)
        val basicPlanType = getString(R.string.basic_plan)
        val proPlanType = getString(R.string.pro_plan)
        isFake = wrapAudioProductList.isEmpty() && billingState !is BillingEmpty
        printLog("billingState:$billingState size:${wrapAudioProductList.size} isFake:$isFake",
            "dev_GainMoreTimeActivity")
        // Owned IAP purchases in a subscription state are passed on to the account view model.
        if (billingState is SubscriptionState) {
            val ownPurchases = billingState.billingData.iapPurchaseList
            if (ownPurchases.isNotEmpty()) {
                mAccountViewModel.updatePurchasesSafely(ownPurchases)
            }
        }
        // isFake用于处置没拉到订阅的时候的处理策略
        if (isFake) {
            if (isAB) {
                binding.itemCoin1.itemContent.visibility = View.VISIBLE
                binding.itemCoin1.tvTime.text = R.string.num_coins.text("600")
                binding.itemCoin1.tvPrice.text = "US\$5.9"

                binding.itemCoin2.itemContent.visibility = View.VISIBLE
                binding.itemCoin2.tvTime.text = R.string.num_coins.text("1200")
                binding.itemCoin2.tvPrice.text = "US\$12.9"
            } else {
                binding.itemNormal1.itemContent.visibility = View.VISIBLE
                binding.itemNormal1.tvPrice.text = "US\$5.9"
                binding.itemNormal1.tvTime.text = String.format(getString(R.string.transcribe_min), "600")
                binding.itemNormal1.tvTopFlag.text = basicPlanType

                binding.itemNormal2.itemContent.visibility = View.VISIBLE
                binding.itemNormal2.tvPrice.text = "US\$12.9"
                binding.itemNormal2.tvTime.text = String.format(getString(R.string.transcribe_min), "1200")
                binding.itemNormal2.tvTopFlag.text = proPlanType
            }
            return
        }
        // Only indexes 0 and 1 map to rows. The label reads pro or basic from isPro(), and a null
        // duration shows as 0.
        for (i in 0 until showCount) {
            val wrapProduct = wrapAudioProductList[i]
            val months =
                if (wrapProduct.isPro()) proPlanType else basicPlanType
            val min = warpLong(wrapProduct.audioProduct.duration)
            val usMin = String.format(getString(R.string.transcribe_min), min.toString())
            if (i == 0) {
                if (isAB) {
                    binding.itemCoin1.itemContent.visibility = View.VISIBLE
                    binding.itemCoin1.tvTime.text = R.string.num_coins.text(min.toString())
                    binding.itemCoin1.tvPrice.text = wrapProduct.productName
                } else {
                    binding.itemNormal1.itemContent.visibility = View.VISIBLE
                    binding.itemNormal1.tvPrice.text = wrapProduct.productName
                    binding.itemNormal1.tvTime.text = usMin
                    binding.itemNormal1.tvTopFlag.text = months
                }
            } else if (i == 1) {
                if (isAB) {
                    binding.itemCoin2.itemContent.visibility = View.VISIBLE
                    binding.itemCoin2.tvTime.text = R.string.num_coins.text(min.toString())
                    binding.itemCoin2.tvPrice.text = wrapProduct.productName
                } else {
                    binding.itemNormal2.itemContent.visibility = View.VISIBLE
                    binding.itemNormal2.tvPrice.text = wrapProduct.productName
                    binding.itemNormal2.tvTime.text = usMin
                    binding.itemNormal2.tvTopFlag.text = months
                }
            }
        }
    }

    /**
     * Only a SubscriptionState yields products. Each IAP product is matched to the audio product
     * whose name equals its productId, and unmatched ones are skipped. Each match is wrapped with
     * a null third argument and appended to wrapAudioProductList. That list's contents are then
     * copied into the returned list.
     */
    private fun getAudioPriceList(billingState: BillingState): List<WrapAudioProduct> {
        val productList = mutableListOf<WrapAudioProduct>()
        billingState.toString()
        Gson().toJson(billingState)
        when (billingState) {
            is SubscriptionState -> {
                val iapProducts = billingState.billingData.iapProductList
                Gson().toJson(billingState)
                for (iapProduct in iapProducts) {
                    val price = AudioInfoProvider.getInstance().audioProducts
                        .firstOrNull {
                            it.name == iapProduct.productId
                        }
                    if (price?.name == "translation_ht_coins_1") {
                        val priceInfo = billingState.handleContext(this@GainMoreTimeActivity)
                        priceInfo?.let {
                            val priceList = priceInfo.products
                            if (!priceList.isNullOrEmpty()) {
                                priceList.first().price
                            }
                        }
                    } else if (price?.name == "translation_ht_coins_2") {
                        val priceInfo = billingState.handleContext(this@GainMoreTimeActivity)
                        priceInfo?.let {
                            val priceList = priceInfo.products
                            if (!priceList.isNullOrEmpty()) {
                                priceList.first().price
                            }
                        }
                    }
                    if (price == null) continue
                    wrapAudioProductList.add(
                        WrapAudioProduct(price, iapProduct, null)
                    )
                    productList.addAll(wrapAudioProductList)
                }
            }

            else -> Unit
        }
        return productList
    }

    /**
     * Maps a null duration to 0.
     */
    private fun warpLong(l: Long?): Long {
        return l ?: 0L
    }

    /**
     * Only the caption scene posts an event. BuySuccess resumes captions, SelectOfflineLanguage
     * pauses for 60, UserClose pauses for 0, and NoExit posts nothing. The purchase listener is
     * cleared before super.onDestroy().
     */
    override fun onDestroy() {
        Logger2.d(
            TAG,
            "购买页面退出了 scene:$scene exitFrom:${exitFrom}"
        )
        when (scene) {
            SCENE_CAPTION -> {
                when (exitFrom) {
                    ExitReason.BuySuccess -> {
                        AppEventBus.getDefault().post(CaptionEvent.Resume())
                    }

                    ExitReason.SelectOfflineLanguage -> {
                        AppEventBus.getDefault()
                            .post(CaptionEvent.Pause(TimeUtils.toMillis(60)))
                    }

                    ExitReason.UserClose -> {
                        AppEventBus.getDefault().post(CaptionEvent.Pause(TimeUtils.toMillis(0)))
                    }

                    ExitReason.NoExit -> Unit
                }
            }
        }
        if (gainMoreTimeViewModel.style == "A") {
            binding.viewPager.unregisterOnPageChangeCallback(onPageSelectedCB)
        }
        subscriptionService?.setPurchaseListener(null)
        super.onDestroy()
    }

    override fun onPurchaseFailed(responseCode: Int) {

    }

    /**
     * Returns the product at tabIndex, or null when the list is too short. For example, tabIndex 1
     * with one product gives null.
     */
    private fun getSelectAudioProduct(): WrapAudioProduct? {
        return if (wrapAudioProductList.size > gainMoreTimeViewModel.tabIndex) {
            wrapAudioProductList[gainMoreTimeViewModel.tabIndex]
        } else {
            null
        }
    }

    /**
     * Billing state is refreshed on every resume, so plans reload when the user returns from the
     * purchase UI.
     */
    override fun onResume() {
        super.onResume()
        mBillingViewModel.init()
    }

    /**
     * Why the screen closed. The toString labels appear in onDestroy's log line.
     */
    sealed class ExitReason {
        //购买成功
        data object BuySuccess : ExitReason() {
            override fun toString() = "BUY_SUCCESS"
        }
        data object SelectOfflineLanguage : ExitReason() {
            override fun toString() = "SELECT_OFFLINE_LANGUAGE"
        }
        //用户点击了关闭
        data object UserClose : ExitReason() {
            override fun toString() = "USER_CLOSE"
        }
        data object NoExit : ExitReason() {
            override fun toString() = "NONE"
        }
    }
    /**
     * Stays NoExit unless a close path sets it before finish().
     */
    var exitFrom: ExitReason = ExitReason.NoExit

    companion object {
        const val TAG = "GainMoreTimeActivity"
        private const val KEY_SCENE = "key_scene"
        private const val KEY_TYPE = "key_type"
        private const val KEY_SHOW_OFFLINE_TIPS = "key_show_offline_tips"
        /**
         * Types 0 to 5 choose the text in initView. TYPE_VOIP_NORMAL has no branch of its own.
         */
        const val TYPE_NORMAL = 0
        const val TYPE_TRANSCRIBE_TIME_USED_UP = 1
        const val TYPE_VOIP_TIME_USED_UP = 2
        const val TYPE_VOIP_TIME_LAST_MINS = 3
        const val TYPE_VOIP_NORMAL = 4
        const val TYPE_VOIP_TRIAL = 5

        /**
         * Scenes only change the analytics value, the transcribe-only events and the caption
         * events in onDestroy.
         */
        const val SCENE_TRANSCRIBE = 1
        const val SCENE_CAPTION = 2
        const val SCENE_MINE = 3
        const val SCENE_VOIP = 4

        /**
         * Writes all three extras. Callers that want RESULT_OK after a purchase must start the
         * returned intent for a result.
         */
        fun createIntent(
            context: Context,
            scene: Int,
            type: Int = TYPE_NORMAL,
            showOfflineTips: Boolean = false,
        ): Intent {
            return Intent(context, GainMoreTimeActivity::class.java).let {
                it.putExtra(KEY_SCENE, scene)
                it.putExtra(KEY_TYPE, type)
                it.putExtra(KEY_SHOW_OFFLINE_TIPS, showOfflineTips)
                it
            }
        }

        /**
         * Sets only the scene, so onCreate uses TYPE_NORMAL and no offline tips.
         */
        fun startWithScene(context: Context, scene: Int) {
            val intent = Intent(context, GainMoreTimeActivity::class.java).let {
                it.putExtra(KEY_SCENE, scene)
            }
            context.startActivitySafely(intent)
        }
    }
}
