package com.lormetia.translate.ui.dictionary

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.ui.dictionary.fragment.DictionaryResultFragment
import com.lormetia.translate.ui.dictionary.fragment.KnowledgeResultFragment
import com.lormetia.translate.ui.dictionary.fragment.SynonymResultFragment
import com.lormetia.translate.ui.dictionary.transcribe.switchmodel.SwitchModelDialogFragment
import com.lormetia.translate.ui.setting.score.RatingPopupCase
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppOverlayUtils
import unnamed.DictionaryResultBinding
import unnamed.Logger4
import unnamed.ResultPageListener
import unnamed.ViewOutlineHelper
import unnamed.WeakHandler
import unnamed.asActivity
import unnamed.dpToPx
import unnamed.dpToPxFloat

@Suppress("SpellCheckingInspection")
class DictionaryTranslateResultActivity : AdControllerActivity(), SynonymResultFragment.WordClickListener,
    DictionaryResultFragment.PronClickListener, ResultPageListener, WeakHandler.MessageListener {

    private var mDictionaryResultFragment: DictionaryResultFragment? = null
    private var mSynonymResultFragment: SynonymResultFragment? = null
    private var mKnowledgeResultFragment: KnowledgeResultFragment? = null

    private var mCurrentFragment: BaseFragment? = null

    private var isNestedScrollViewFixed = false

    lateinit var binding: DictionaryResultBinding
    var modelId: String = "0"

    private val mRatingPopupCase by lazy { RatingPopupCase() }

    private val mOnOffsetChangedListener: (AppBarLayout, Int) -> Unit = { appBarLayout, i ->
        // App bar fully collapsed
        if (Math.abs(i) == appBarLayout.totalScrollRange) {
            // Fires only on the transition into full collapse; the flag stops repeated offset
            // callbacks from logging and toggling visibility on every scroll frame.
            if (!isNestedScrollViewFixed) {
                isNestedScrollViewFixed = true
                Logger4.log("DictionaryTranslateResult", "NestedScrollView 进入固定状态")
                // binding.T is shown only while the tab layout binding.y is visible, so a hidden
                // tab bar never brings it up.
                if (binding.y.visibility == View.VISIBLE) binding.T.visibility = View.VISIBLE
            }
        } else {
            // The reverse transition: any offset short of the full scroll range counts as leaving
            // the fixed state.
            if (isNestedScrollViewFixed) {
                isNestedScrollViewFixed = false
                Logger4.log("DictionaryTranslateResult", "NestedScrollView 退出固定状态")
                if (binding.y.visibility == View.VISIBLE) binding.T.visibility = View.GONE
            }
        }
    }

    private fun initView() {
        binding.M.uw.setOnClickListener { finish() }
        binding.M.ux.setOnClickListener { doubleClick().perform { onClickFavorites() } }

        val pO = MyViewOutlineProvider(2.dpToPxFloat())
        ViewOutlineHelper.applyOutline(pO, binding.o)
        val pL = MyViewOutlineProvider(22.dpToPxFloat())
        ViewOutlineHelper.applyOutline(pL, binding.l)
        val pR = MyViewOutlineProvider(16.dpToPxFloat())
        ViewOutlineHelper.applyOutline(pR, binding.n)
        val pDWL = MyViewOutlineProvider(12.dpToPxFloat())
        ViewOutlineHelper.applyOutline(pDWL, binding.P)

        val sw = AppOverlayUtils.getScreenWidth(this)
        // Guideline percent is a fraction of screen width, so a 16dp margin becomes a ratio.
        // Example: 16dp at 3x density is 48px; on a 1080px-wide screen lP is 48/1080 ≈ 0.044, and
        // the right guideline sits at ≈ 0.956.
        val lP = 16.dpToPx().toFloat() / sw
        binding.M.ut.setGuidelinePercent(lP)
        binding.M.uu.setGuidelinePercent(1 - lP)

        // Left-side guidelines share the same fraction as the title bar, so content lines up with
        // the header edges.
        binding.i.setGuidelinePercent(lP)
        binding.j.setGuidelinePercent(lP)

        // Right-side guidelines mirror the left margin by using 1 - lP.
        binding.p.setGuidelinePercent(1 - lP)
        binding.q.setGuidelinePercent(1 - lP)

        Logger4.log("DictionaryTranslateResult", "lP:$lP, rp:${1 - lP} ")

        binding.ut.addOnOffsetChangedListener(AppBarLayout.uf { appBarLayout, i ->
            mOnOffsetChangedListener(appBarLayout, i)
        })

        // One outline provider instance is shared by all these buttons, so they all take the same
        // outline style.
        val pTrRes = MyViewOutlineProvider(style = 10)
        ViewOutlineHelper.applyOutline(pTrRes, binding.U)
        ViewOutlineHelper.applyOutline(pTrRes, binding.w)
        ViewOutlineHelper.applyOutline(pTrRes, binding.C)
        ViewOutlineHelper.applyOutline(pTrRes, binding.A)
        ViewOutlineHelper.applyOutline(pTrRes, binding.K)
        ViewOutlineHelper.applyOutline(pTrRes, binding.I)

        ViewOutlineHelper.applyOutline(pTrRes, binding.c.c)
        ViewOutlineHelper.applyOutline(pTrRes, binding.c.uz)
        ViewOutlineHelper.applyOutline(pTrRes, binding.c.d)
        val pTrResShadow = MyViewOutlineProvider(style = 3, cornerSize = 16.dpToPxFloat())
        ViewOutlineHelper.applyOutline(pTrResShadow, binding.c.ut)

        // Favorites, middle icons and the dictionary/synonym/knowledge area start hidden.
        hideFavoritesIcon()
        hideMiddleIcons()
        hideDicSynGpt()

        binding.x.setOnClickListener {
            doubleClick().perform {
                onClickToInput(binding.x.text?.toString())
                EventTracker.trackEvent(this, "DC_source_compose_click")
            }
        }

        binding.w.setOnClickListener { doubleClick().perform { onClickPlaySource() } }
        val playTargetColor = getColor(com.lormetia.translatf.R.color.color_8A8A8E)
        binding.v.updateColor(playTargetColor)
        binding.J.updateColor(playTargetColor)
        binding.K.setOnClickListener { doubleClick().perform { onClickPlayTarget() } }
        binding.A.setOnClickListener { doubleClick().perform { onClickCopyTarget() } }
        binding.U.setOnClickListener { doubleClick().perform { onClickExpandSourceTxt() } }
        binding.C.setOnClickListener { doubleClick().perform { onClickFullTarget() } }
        binding.I.setOnClickListener { doubleClick().perform { onClickMoreTarget() } }
        binding.t.setOnClickListener { doubleClick().perform { onClickSourceLanguage() } }

        binding.F.setOnClickListener { doubleClick().perform { onClickTargetLanguage() } }
        // 切换模型
        binding.l.setOnClickListener {
            doubleClick().perform {
                // A locally subscribed user is routed to the subscription screen instead of the
                // model picker.
                if (SubscriptionManager.instance.isLocalSubscribed()) {
                    RouterManager.openSubscription(asActivity())
                } else {
                    val helper = TranslateModelHelper.instance
                    // The arrow is flipped while the dialog is open and restored in the action
                    // listener below.
                    helper.updateArrow(binding.e, true)

                    val dlg = SwitchModelDialogFragment.newInstance(modelId)
                    dlg.setActionListener { mi, upgrading ->
                        if (modelId != mi) {
                            setModelLayout(modelId = mi)
                            switchTranslateMode()
                        }

                        helper.updateArrow(binding.e, false)
                        // modelId is read after any update above, so this checks the newly chosen
                        // model.
                        if (helper.isOfflineModelId(modelId)) {
                            EventTracker.trackEvent(this, "DC_trans_model_choose_offline", params = mapOf("scene" to "2"))
                        }
                    }
                    dlg.show(supportFragmentManager, dlg.tag)

                    // Runs on the main dispatcher because it updates the view binding.l.
                    lifecycleScope.launch(Dispatchers.Main) { helper.updateModelStatus(binding.l) }
                }
            }
        }

        binding.y.addOnTabSelectedListener(object : TabLayout.ud {
            override fun ua(tab: TabLayout.uf?) {
                if (null != tab) {
                    // The tab's tag holds the analytics event code, which is also used to tell
                    // which fragment to show.
                    val type = tab.ui()
                    if (type != null) {
                        EventTracker.trackEvent(this@DictionaryTranslateResultActivity, eventCode = type.toString())
                        // An unmatched tag leaves mCurrentFragment unchanged, so the previously
                        // selected fragment is shown again.
                        when (type.toString()) {
                            "DC_translate_detailPage_dictionary" -> {
                                mCurrentFragment = mDictionaryResultFragment
                            }

                            "DC_translate_detailPage_syns" -> {
                                mCurrentFragment = mSynonymResultFragment
                            }

                            "DC_translate_detailPage_gpt" -> {
                                mCurrentFragment = mKnowledgeResultFragment
                            }
                        }

                        if (mCurrentFragment != null) {
                            // Scroll resets to the top so the newly shown fragment does not open
                            // at the old scroll offset.
                            binding.r.scrollTo(0, 0)
                            showDicSynGptFragment(mCurrentFragment!!)
                        }
                    }
                }
            }

            // Unselect and reselect need no handling.
            override fun ub(tab: TabLayout.uf?) {

            }

            override fun uc(tab: TabLayout.uf?) {

            }
        })

        initBottomInputView()
    }

    companion object
}
