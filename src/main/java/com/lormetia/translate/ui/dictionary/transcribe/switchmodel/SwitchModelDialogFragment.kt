/*
 * A bottom sheet lists translate models, and the user's pick is reported back only when the sheet
 * is dismissed. onCreateDialog inflates the layout and styles the window. It then registers the
 * subscription result launcher, builds the adapter from the arguments and wires the close button,
 * in that order. A tapped model goes through handleModelSelection, which may ignore the tap, send
 * a non-subscriber to a subscription screen and switch after a successful result, or switch at
 * once. onDismiss passes the final model id, and whether the user chose it, to the listener.
 */
package com.lormetia.translate.ui.dictionary.transcribe.switchmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lormetia.lib.base.activity.applyWindowInsets
import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.AppState
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.ui.dictionary.info.TranslateModel
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.ColorResources
import unnamed.RecyclerItemBinding
import unnamed.StyleIds
import unnamed.SwitchModelAdapter
import unnamed.ViewOutlineHelper

class SwitchModelDialogFragment : BottomSheetDialogFragment() {
    /**
     * Holds "0" until initData reads the argument or the current id. onDismiss reports it, so a
     * sheet closed without a pick hands back the starting id.
     */
    private var modelId = "0"
    private var excludeOfflineModel = false
    private var actionListener: ((String, Boolean) -> Unit)? = null
    /**
     * Only switchTranslateModel sets this, so the listener can tell a real pick from a plain
     * dismiss.
     */
    private var userSelect = false

    private var mBinding: RecyclerItemBinding? = null
    private var mAdapter: SwitchModelAdapter? = null

    private var mBehavior: BottomSheetBehavior<View>? = null
    /**
     * The model a non-subscriber tapped while the subscription screen is open. It is cleared only
     * after a successful result.
     */
    private var selectModel: TranslateModel? = null
    private var subscriptionLauncher: ActivityResultLauncher<Intent>? = null

    private fun initAction() {
        mBinding?.ivCloseClick?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun handleModelSelection(model: TranslateModel) {
        val subscriptionManager = SubscriptionManager.instance
        val isSubscriptionUser = subscriptionManager.isSubscriptionUser
        // For model "-1" while offline isn't ready, reset is called on whatever getInterAd returns
        // and the tap goes no further, so the sheet stays open.
        if (model.id == "-1" && !TranslateModelHelper.instance.getOfflineReady()) {
            val ad = TranscribeManager.instance.getInterAd()
            ad?.reset()
            return
        }
        // Ids "0" and "-1" are open to everyone. For example, a non-subscriber tapping id "2" is
        // sent to the subscription screen, while a subscriber switches straight away.
        if (!isSubscriptionUser && model.id != "0" && model.id != "-1") {
            selectModel = model
            val intent = subscriptionManager.getSubscriptionIntent(
                requireContext(),
                page = RouterManager.SubscriptionPage.PAGE_GPT
            )
            subscriptionLauncher?.launchSafely(intent)
        } else {
            switchTranslateModel(model)
        }
    }

    private fun initData() {
        lifecycleScope.launch {
            // newInstance always puts both keys, so the fallbacks only apply when the fragment is
            // built without it.
            modelId = arguments?.getString(KEY_MODEL_ID) ?: TranslateModelHelper.instance.currentModelId
            excludeOfflineModel = arguments?.getBoolean(KEY_EXCLUDE_OFFLINE_MODEL) ?: excludeOfflineModel

            mAdapter = SwitchModelAdapter(modelId, excludeOfflineModel) { model ->
                handleModelSelection(model)
            }
            mBinding?.recyclerModel?.run {
                adapter = mAdapter
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            }
        }
    }

    private fun initObserve() {
        // Registration happens here, during dialog creation, so the launcher exists before any
        // model can be tapped.
        subscriptionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Both checks must pass. If the user backs out or still isn't subscribed, nothing
            // switches and selectModel keeps the earlier tap.
            if (it.resultCode == Activity.RESULT_OK && SubscriptionManager.instance.isSubscriptionUser) {
                selectModel?.run {
                    switchTranslateModel(this)
                }
                selectModel = null
            }
        }
    }

    private fun switchTranslateModel(model: TranslateModel) {
        // A model with a null id does nothing, and the sheet stays open.
        model.id?.run {
            modelId = this
            userSelect = true
            mAdapter?.setSelectedId(this)

            // MainScope is not tied to this fragment, so the event is still logged after the
            // dismiss below tears the view down.
            MainScope().launch(Dispatchers.IO) {
                val map = hashMapOf("model_id" to modelId)
                AppState.getInstance().application?.let { application ->
                    EventTracker.logEvent(
                        application,
                        "DC_translate_gpt_menu_click",
                        map
                    )
                }
            }
            // Allowing state loss avoids the exception a plain dismiss throws once the host state
            // has been saved.
            dismissAllowingStateLoss()
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables", "NewApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), StyleIds.CustomBottomSheetDialog)
        // Any failure during setup is printed, and the dialog is still returned, possibly without
        // content.
        try {
            mBinding = RecyclerItemBinding.inflate(layoutInflater)
            mBinding?.run {
                dialog.setContentView(root)
                ViewOutlineHelper.setOutlineProvider(
                    MyViewOutlineProvider(
                        dpToPxFloat(24),
                        3
                    ), root
                )

                dialog.setCanceledOnTouchOutside(true)
                val window = dialog.window
                window?.run {
                    setWindowAnimations(StyleIds.BottomFragmentAnimation)
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    // Below API 35 the navigation bar is painted white. From API 35 on, insets are
                    // applied to the root instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                        setNavigationBarColor(
                            ContextCompat.getColor(
                                requireContext(),
                                ColorResources.white
                            )
                        )
                    } else {
                        activity?.run {
                            applyWindowInsets(root)
                        }
                    }
                    // The light navigation bar flag exists only from API 27, so older devices skip
                    // it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        decorView.systemUiVisibility =
                            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    }
                }

                // Opening expanded with skipCollapsed and a zero peek height means a downward drag
                // hides the sheet instead of leaving it half open.
                dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                dialog.behavior.skipCollapsed = true
                dialog.behavior.peekHeight = 0
            }

            initObserve()
            initData()
            initAction()

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dialog
    }

    /**
     * References to the binding, adapter and callbacks are dropped so they do not outlive the
     * view. Errors while detaching the list are swallowed by runCatching.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        kotlin.runCatching {
            mBinding?.recyclerModel?.run {
                adapter = null
                layoutManager = null
            }
        }
        mAdapter?.setOnItemClick(null)
        mAdapter = null
        mBehavior = null
        mBinding = null
        actionListener = null
        subscriptionLauncher = null
    }


    /**
     * The listener is called once and then cleared, so a repeated dismiss does not report again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        actionListener?.invoke(modelId, userSelect)
        actionListener = null
        subscriptionLauncher = null
    }

    /**
     * The callback receives the final model id and true only if a model was actually switched.
     */
    fun setActionListener(actionListener: (String, Boolean) -> Unit) {
        this.actionListener = actionListener
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // The show event is logged off the main thread before the sheet appears.
            lifecycleScope.launch(Dispatchers.IO) {
                AppState.getInstance().application?.let { application ->
                    EventTracker.logEvent(
                        application,
                        "DC_translate_gpt_menu_show"
                    )
                }
            }
            // A removal of this fragment is committed before super.show adds it again. Any
            // exception from either step is printed and swallowed, so show never throws to the
            // caller.
            val transaction = manager.beginTransaction()

            transaction.remove(this)
            transaction.commit()

            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val TAG = "SwitchModelDialogFragment"
        private const val KEY_MODEL_ID = "KEY_MODEL_ID"
        private const val KEY_EXCLUDE_OFFLINE_MODEL = "key_exclude_offline_model"
        /**
         * Both values go into the arguments Bundle, which initData reads when the dialog is
         * created.
         */
        fun newInstance(modelId: String, excludeOfflineModel: Boolean = false) =
            SwitchModelDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_MODEL_ID, modelId)
                    putBoolean(KEY_EXCLUDE_OFFLINE_MODEL, excludeOfflineModel)
                }
            }
    }
}
