/*
 * Shows a bottom sheet of actions for one transcription history record: export it, or copy its
 * summary together with its action items. newInstance puts parentId and title into the arguments
 * and keeps the record JSON on the instance. onCreateDialog inflates the binding, wires the
 * buttons and styles the window, then calls initObserver before initData. Each update of the
 * activity-scoped view model's list reloads the summary from the database on the IO dispatcher and
 * stores the summary on the instance and the action items in the companion. The copy button joins
 * those two values.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.lormetia.lib.base.activity.dpToPx
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setThrottledClickListener
import com.lormetia.translate.analysis.Analytics
import com.lormetia.translate.app.AppState
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ClipboardUtils
import unnamed.ColorResources
import unnamed.DialogHistoryOperationBinding
import unnamed.Logger
import unnamed.StringResources
import unnamed.StyleIds
import unnamed.applyOutlineProvider
import unnamed.LocaleResources
import unnamed.isRtl
import unnamed.toActivity

class HistoryOperationDialogFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Shared across instances; the observer replaces it with the whole rebuilt text, so text
         * from an earlier history item does not leak into the copied summary.
         */
        private var todoContent: String = ""
        const val TAG = "HistoryOperationDialogFragment"
        const val PARENT_ID = "parentId"
        const val TITLE = "title"
        /**
         * Only parentId and title go into arguments; content, a whole record's JSON, is kept by the
         * instance, so a second call does not replace what the first dialog exports.
         */
        fun newInstance(parentId: String, title: String, content: String): HistoryOperationDialogFragment {
            val fragment = HistoryOperationDialogFragment()
            fragment.content = content
            val bundle = Bundle().apply {
                putString(PARENT_ID, parentId)
                putString(TITLE, title)
            }
            fragment.arguments = bundle
            return fragment
        }
    }


    private var binding: DialogHistoryOperationBinding? = null
    private var transcribeHistoryViewModel: TranscribeHistoryViewModel? = null

    /**
     * Filled from the arguments by initData; it keys the database summary lookup and is passed to
     * ExportActivity. It becomes empty when the argument is absent.
     */
    private var parentId: String = ""

    private var title: String = ""

    /**
     * Lost when the process dies; the export then rebuilds it from the view model's list, as the
     * activity does.
     */
    private var content: String = ""

    /**
     * While this is null or empty, the copy button does nothing. It is only set after a lookup
     * that returns true.
     */
    private var summaryContent: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance through configuration changes, so content, which is not in the
        // arguments, survives a rotation.
        retainInstance = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), StyleIds.CustomBottomSheetDialog)

        // Any exception during setup is printed and swallowed, and the dialog is still returned,
        // possibly with no content view.
        try {
            binding = DialogHistoryOperationBinding.inflate(layoutInflater)

            fitBar()

            // With no inflated root there is nothing to show, so the bare dialog is returned
            // before any listeners are wired.
            val view = binding?.root ?: return dialog
            dialog.setContentView(view)

            binding?.let { b ->

                applyOutlineProvider(
                    MyViewOutlineProvider(16.dpToPx().toFloat(), 3),
                    b.content.sheet
                )

                b.content.close.setThrottledClickListener{
                    dismiss()
                }

                // Tapping the top view closes the sheet, just like the close button and a touch
                // outside the dialog.
                b.top.setThrottledClickListener{
                    dismiss()
                }

                b.content.tvExport.setThrottledClickListener {
                    // When content is empty, the current translate list is serialized with Gson
                    // instead, so the export is never given an empty string while the list has
                    // data.
                    ExportActivity.start(activity?.toActivity()!!, title, content.ifEmpty { Gson().toJson(transcribeHistoryViewModel?.translateList?.value.orEmpty()) }, parentId)
                    dismiss()
                }

                b.content.tvSummary.setThrottledClickListener {

                    // The click is ignored until a successful lookup has filled summaryContent.
                    if (!summaryContent.isNullOrEmpty()) {
                        Analytics.trackEvent(requireContext(), "CO_trans_hist_options_copysum_click")
                        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText(null, summaryContent + "\n\n\n" + todoContent)
                        clipboard.setPrimaryClip(clip)
                        dismiss()
                    }
                }

                dialog.setCanceledOnTouchOutside(true)

                dialog.window?.apply {

                    setWindowAnimations(StyleIds.BottomFragmentAnimation)

                    // 设置底部导航栏颜色
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

                    // Below API 35 the navigation bar is painted white. From API 35, fitBar sizes
                    // a spacer to the bar instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                        navigationBarColor =
                            ContextCompat.getColor(requireContext(), ColorResources.white)
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        // The light-navigation flag draws dark bar icons so they stay readable on
                        // the white bar.
                        decorView.systemUiVisibility =
                            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR

                        navigationBarColor =
                            ContextCompat.getColor(requireContext(), ColorResources.white)
                    }
                }

                dialog.behavior.state = 3
                // A downward drag then hides the sheet instead of leaving it in the collapsed
                // state.
                dialog.behavior.skipCollapsed = true

                // The observer is registered before initData reads the arguments. Its database
                // query only runs when LiveData delivers a value, which happens once the fragment
                // is started.
                initObserver()

                initData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return dialog
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // After this, every binding?. access in a coroutine that is still running does nothing.
        binding = null
    }

    private fun fitBar() {
        // From API 35, the spacer view bar stands in for the system navigation bar area below the
        // sheet. On older versions it is always hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val ctx = this
            binding?.let { b ->
                b.content.bar.isVisible = true

                ViewCompat.setOnApplyWindowInsetsListener(b.root) { v, windowInsets ->

                    val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                    val bottomSys = systemBars.bottom

                    val rotation =
                        ctx.requireActivity().display.rotation
                    Logger.i(
                        TAG,
                        "setupWindowInsets setOnApplyWindowInsetsListener systemBars:" + systemBars
                    )
                    Logger.i(
                        TAG,
                        "setupWindowInsets setOnApplyWindowInsetsListener , rotation:" + rotation + ", bottomSys:" + bottomSys
                    )

                    // Example: a 48 px bottom system-bar inset makes the spacer 48 px tall. A 0
                    // inset, as with gesture navigation hidden, removes the spacer entirely.
                    if (bottomSys > 0) {
                        b.content.bar.layoutParams?.height = bottomSys
                        b.content.bar.isVisible = true
                    } else {
                        b.content.bar.isVisible = false
                    }
                    // The insets are returned unconsumed, so child views still receive them.
                    windowInsets
                }
            }

        } else {
            binding?.let { b -> b.content.bar.isVisible = false }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            // Queues removal of this fragment before super.show adds it again. Any exception from
            // either step is printed and swallowed.
            ft.remove(this)
            ft.commitAllowingStateLoss()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initData() {
        lifecycleScope.launch {
            parentId = arguments?.getString(PARENT_ID) ?: ""
            title = arguments?.getString(TITLE) ?: ""

            // The title's text direction follows the app's RTL state instead of being detected
            // from the title text itself.
            if (!isRtl()) {
                binding?.content?.tvTitle?.textDirection = View.TEXT_DIRECTION_LTR
            } else {
                binding?.content?.tvTitle?.textDirection = View.TEXT_DIRECTION_RTL
            }

            binding?.content?.tvTitle?.text = title
        }
    }

    private fun initObserver() {
        // The view model is scoped to the activity, so this dialog reads the same list, language
        // pair, mode and models that the history screen holds.
        this.transcribeHistoryViewModel =
            ViewModelProvider(requireActivity())[TranscribeHistoryViewModel::class.java]

        transcribeHistoryViewModel?.translateList?.observe(this) { resultTranslateListLiveData ->

            Logger.d(TAG, "resultTranslateListLiveData update")

            // Every list emission starts a new IO coroutine, so several lookups can be in flight
            // at once, and the last one to finish sets the fields.
            lifecycleScope.launch(Dispatchers.IO) {


                val languagePair = transcribeHistoryViewModel?.languagePair
                val language = languagePair?.first
                // If the view model is unset, mode defaults to 1, the source language to "en" and
                // the target to "". The literal 1 and parentId are passed unchanged.
                val result = transcribeHistoryViewModel?.summaryModel?.getSummaryInDb(
                    transcribeHistoryViewModel?.mode ?: 1,
                    language ?: "en",
                    languagePair?.second ?: "",
                    1,
                    parentId,
                    transcribeHistoryViewModel?.toDoListModel,
                )

                Logger.d(TAG, "result: $result")

                if (result == true) {
                    // summaryContent is read from the summary model after getSummaryInDb returns
                    // true, so it reflects whatever that call loaded.
                    summaryContent = transcribeHistoryViewModel?.summaryModel?.summary

                    var todoText = ""

                    // 会议纪要-行动项
                    transcribeHistoryViewModel?.toDoListModel?.state?.let { s ->
                        Logger.d(TAG, "resultToDoListLiveData ： $s")
                        if (s is ToDoListViewModel.ToDoListState.ToDoListLoaded) {

                            // The localized heading is taken in the source language and is added
                            // only when at least one item exists.
                            todoText = if (s.items.isNotEmpty()) {
                                LocaleResources().getStringForLanguage(
                                    AppState.getInstance().getApplication(),
                                    language ?: "en",
                                    StringResources.title_action_item
                                ) + "\n"
                            } else {
                                ""
                            }

                            // Each item adds a line, so items "a" and "b" give "heading\n• a\n•
                            // b\n".
                            s.items.toList().forEach { history ->
                                todoText += "•" + " " + history.content + "\n"
                            }
                        } else {
                            todoText = ""
                        }
                    }
                    // This is written only when the lookup succeeds. A failed lookup leaves the
                    // companion value from the previous successful one, which may belong to
                    // another record.
                    todoContent = todoText
                    Logger.d(TAG, "summaryContent : $summaryContent")
                    Logger.d(TAG, "todoContent ： $todoContent")
                } else {
                    Logger.d(TAG, "summary is null")

                    // Only a failed lookup recolors the copy button: grey while summaryContent is
                    // null or empty, the main text color otherwise. The view is touched on the
                    // main thread.
                    withContext(Dispatchers.Main) {
                        AppState.getInstance().getApplication()?.let {
                            binding?.content?.tvSummary?.setTextColor(ContextCompat.getColor(it, if (summaryContent.isNullOrEmpty()) ColorResources.color_C7CAD1 else ColorResources.color_main_text))
                        }
                    }

                }
            }

        }
    }
}
