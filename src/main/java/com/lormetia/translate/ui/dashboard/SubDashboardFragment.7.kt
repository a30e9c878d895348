package com.lormetia.translate.ui.dashboard

import android.content.Context
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylerex.overlay.tools.FloatOverlayModeUtils
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translatf.R
import kotlinx.coroutines.launch
import unnamed.ColorAlphaHelper
import unnamed.ContextCompat
import unnamed.DashboardFragmentBinding
import unnamed.DashboardHost
import unnamed.IntelligenceMode
import unnamed.IntelligenceModeAdapter
import unnamed.Logger2
import unnamed.ModeChooserBinding

class SubDashboardFragment : BaseFragment(), DashboardHost {
    private val TAG = this::class.java.simpleName

    private var binding: DashboardFragmentBinding? = null

    private var mIntelligenceModeAdapter: IntelligenceModeAdapter? = null

    /**
     * ai悬浮球提示
     */
    private var popupWindow: PopupWindow? = null

    private fun updateAIBall(mode: Int) {
        // Does nothing once the fragment is detached from its activity.
        val context = activity ?: return
        // The popup may not exist yet; the finds are then null and only the dashboard views and
        // the view model are updated.
        val rootView = popupWindow?.contentView

        val chat = rootView?.findViewById<TextView>(R.id.tvAIBallChat)
        val game = rootView?.findViewById<TextView>(R.id.tvAIBallGame)
        val working = rootView?.findViewById<TextView>(R.id.tvAIBallWorking)
        chat?.setTextColor(ContextCompat.getColor(context, R.color.black))
        game?.setTextColor(ContextCompat.getColor(context, R.color.black))
        working?.setTextColor(ContextCompat.getColor(context, R.color.black))

        // All three labels were reset to black first, so only the chosen one ends up in the
        // primary colour. Modes other than 1, 2 and 3 leave every label black and the dashboard
        // text unchanged, yet are still passed to the view model.
        when (mode) {
            1 -> {
                chat?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                binding?.t?.contentDescription = context.getString(R.string.chat)
                binding?.x?.text = context.getString(R.string.chat)
                binding?.x?.requestLayout()
            }
            2 -> {
                working?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                binding?.t?.contentDescription = context.getString(R.string.working)
                binding?.x?.text = context.getString(R.string.working)
                binding?.x?.requestLayout()
            }
            3 -> {
                game?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                binding?.t?.contentDescription = context.getString(R.string.game)
                binding?.x?.text = context.getString(R.string.game)
                binding?.x?.requestLayout()
            }
        }

        dashboardViewModel.refreshAIBallMode(context, mode)
    }

    /**
     * Only showing is handled; false leaves any notice already shown in place.
     */
    private fun updateAccessibilityNotice(isShow: Boolean) {
        if (isShow) {
            initAccessServiceNoticeUI()
        }
    }

    private suspend fun updateDialogTranslateModeChooseBindingStyle(context: Context, mode: Int, ar: ModeChooserBinding?) {
        // A null binding means the chooser is not shown, so nothing is styled.
        ar ?: return

        var simpleButtonBackgroundRes = R.drawable.bg_shape_b1_e9eaed_c50
        var generalButtonBackgroundRes = R.drawable.bg_shape_b1_e9eaed_c50
        var speechButtonBackgroundRes = R.drawable.bg_shape_b1_e9eaed_c50
        var lookupButtonBackgroundRes = R.drawable.bg_shape_b1_e9eaed_c50
        var writingButtonBackgroundRes = R.drawable.bg_shape_b1_e9eaed_c50

        var simpleButtonTextColor = R.color.color_818898
        var generalButtonTextColor = R.color.color_818898
        var speechButtonTextColor = R.color.color_818898
        var lookupButtonTextColor = R.color.color_818898
        var writingButtonTextColor = R.color.color_818898

        // Exactly one button is highlighted: every button starts grey and the matching mode
        // overrides its own pair. An unknown mode highlights only the simple button's background,
        // leaves its text grey and keeps the previous title and description.
        when (mode) {
            0 -> {
                ar.modeTitle.text = getString(R.string.simple_mode)
                ar.modeDescription.text = getString(R.string.show_translation_only)
                simpleButtonBackgroundRes = R.drawable.bg_shape_b1_0066ff_c50
                simpleButtonTextColor = R.color.color_0066FF
            }
            1 -> {
                ar.modeTitle.text = getString(R.string.general_mode)
                ar.modeDescription.text = getString(R.string.show_original_and_translation)
                generalButtonBackgroundRes = R.drawable.bg_shape_b1_0066ff_c50
                generalButtonTextColor = R.color.color_0066FF
            }
            2 -> {
                ar.modeTitle.text = getString(R.string.speech_mode)
                ar.modeDescription.text = getString(R.string.play_translation)
                speechButtonBackgroundRes = R.drawable.bg_shape_b1_0066ff_c50
                speechButtonTextColor = R.color.color_0066FF
            }
            3 -> {
                ar.modeTitle.text = getString(R.string.lookup_mode)
                ar.modeDescription.text = getString(R.string.word_translation)
                lookupButtonBackgroundRes = R.drawable.bg_shape_b1_0066ff_c50
                lookupButtonTextColor = R.color.color_0066FF
            }
            4 -> {
                ar.modeTitle.text = getString(R.string.writing_mode)
                ar.modeDescription.text = getString(R.string.grammar_correction)
                writingButtonBackgroundRes = R.drawable.bg_shape_b1_0066ff_c50
                writingButtonTextColor = R.color.color_0066FF
            }
            else -> {
                simpleButtonBackgroundRes = R.drawable.bg_shape_b1_0066ff_c50
            }
        }

        ar.simpleButton.setBackgroundResource(simpleButtonBackgroundRes)
        ar.generalButton.setBackgroundResource(generalButtonBackgroundRes)
        ar.speechButton.setBackgroundResource(speechButtonBackgroundRes)
        ar.lookupButton.setBackgroundResource(lookupButtonBackgroundRes)
        ar.writingButton.setBackgroundResource(writingButtonBackgroundRes)

        ar.simpleButton.setTextColor(ContextCompat.getColor(context, simpleButtonTextColor))
        ar.generalButton.setTextColor(ContextCompat.getColor(context, generalButtonTextColor))
        ar.speechButton.setTextColor(ContextCompat.getColor(context, speechButtonTextColor))
        ar.lookupButton.setTextColor(ContextCompat.getColor(context, lookupButtonTextColor))
        ar.writingButton.setTextColor(ContextCompat.getColor(context, writingButtonTextColor))

        // The writing button is shown only while the floating ball is enabled, but its highlight
        // is still applied above, so mode 4 can be styled while the button is hidden.
        val isOpenFloat = FloatOverlayModeUtils.isBallEnabled()

        if (isOpenFloat) {
            ar.writingButton.visibility = View.VISIBLE
        } else {
            ar.writingButton.visibility = View.GONE
        }

        // The last valid index of the style array, so mode is checked against 0..size-1 before it
        // indexes the list; a mode of 5 with five entries falls back to index 0.
        val listLen = resources.getStringArray(R.array.translate_result_style_entry_values).size - 1
        // Out-of-range modes fall back to the first animation
        val videoPos = if (mode in 0..listLen) mode else 0
        val stringAllList = resources.getStringArray(R.array.translate_result_style_entry_values).asList()
        val videoPath = stringAllList[videoPos]
        showModeAnim(ar.lottieMode, videoPath)
    }

    private fun updateModeList(listData: List<IntelligenceMode>) {
        Logger2.debug(TAG, "updateModeList list:${listData.size}")
        // The adapter and the horizontal layout manager are created once; later lists go through
        // updateList so the RecyclerView keeps its adapter instead of being rebound.
        if (mIntelligenceModeAdapter == null) {
            mIntelligenceModeAdapter = IntelligenceModeAdapter(listData) { data, fromDialog ->
                data?.let {
                    selectMode(it, fromDialog)
                }
            }
            binding?.u?.adapter = mIntelligenceModeAdapter
            binding?.u?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        } else {
            mIntelligenceModeAdapter?.updateList(listData)
        }
    }

    private fun updateTextColor(view: TextView?, color: Int) {
        view?.setTextColor(color)
    }

    private fun updateTextTranslateModelUI() {
        // The subscription state is read once, before the coroutine starts, so the UI update uses
        // the value from the moment this was called.
        val isPurchased = SubscriptionManager.isSubscriptionUser()
        lifecycleScope.launch {
            updateTextTranslateModelUIState(isPurchased)
        }
        // Runs straight away, without waiting for the launched update to finish.
        setModelState()
    }

    private fun updateTime(day: Int, timeDay: TextView) {
        // Tries the activity, then the fragment context, then the view's own context, so the text
        // can still be set while the fragment is detaching.
        val context = activity ?: context ?: timeDay.context
        context ?: return

        val data = context.getString(R.string.time_d, day)
        val sp = SpannableString(data)

        // The day number is the leading part of the formatted string, so its digit count marks
        // where the large span ends; for day 12 the first two characters get size_18 and the rest
        // size_12. This relies on the format placing the number first.
        val freeSubsStartPos = 0
        val freeSubsEndPos = day.toString().length
        val max18 = resources.getDimensionPixelOffset(R.dimen.size_18)
        val max12 = resources.getDimensionPixelOffset(R.dimen.size_12)
        sp.span(AbsoluteSizeSpan(max18), freeSubsStartPos, freeSubsEndPos)
        sp.span(AbsoluteSizeSpan(max12), freeSubsEndPos, data.length)
        timeDay.text = sp
    }

    private fun updateTranslateAlpha(isFloatShow: Boolean) {
        Logger2.debug(TAG, "updateTranslateAlpha isFloatShow:$isFloatShow")

        // The whole block is dimmed to 30% while the float is off, and its texts turn from black
        // to grey.
        binding?.p?.alpha = if (isFloatShow) 1.0f else 0.3f

        // Without a context the alpha above is still applied, but the text colours and permission
        // UI are left as they were.
        val context = context ?: return
        val alpha1 = ColorAlphaHelper.withAlpha(context, R.color.black, 1.0f)
        val alpha2 = ColorAlphaHelper.withAlpha(context, R.color.color_AAAFBA, 1.0f)
        val textColor = if (isFloatShow) alpha1 else alpha2
        updateTextColor(binding?.A, textColor)
        updateTextColor(binding?.y, textColor)
        updateTextColor(binding?.x, textColor)
        showPermissionUI(isFloatShow)
    }
}
