/*
 * Drives a floating translation panel with a source/target language tab bar, a language picker
 * dialog and sequential TTS playback of queued texts. The panel is shown by showTranslatePanel,
 * either inside a caller-supplied ViewGroup or without one, and dismissViews hides or detaches it.
 * Tapping the target tab a second time opens the picker dialog, whose wheels and list are filled
 * from languageLists by refreshWheels. A choice goes back through callback.onSelected and then the
 * main panel returns. Playback walks ttsQueue through currentIndex, and ResultTtsListener advances
 * it after each utterance until onQueueFinished fires.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.angcyo.tablayout.DslTabLayout
import com.fenrivio.tts.TTSPlayManager
import com.cylerex.inner.overlay.view.wheel.GTWheelView
import com.cylerex.overlay.lib.float_.MyViewOutlineProvider
import com.cylerex.translate.language.languageDisplayNameForTitleTab
import com.cylerex.translate.lib.middle.language.LanguageBean
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout
import java.util.Locale

/**
 * Floating result panel: language tabs, the language picker dialog and TTS playback of queued texts.
 */
class ResultFloatHelper {

    companion object {
        /**
         * Single process-wide instance, created on first access under a lock so concurrent first
         * reads get the same object.
         */
        val sharedInstance: ResultFloatHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createInstance() }

        private fun createInstance(): ResultFloatHelper {
            return ResultFloatHelper()
        }
    }

    private val logTag = "ResultFloatHelper"

    /**
     * Main tab panel; set by bindTabView and set to null only when dismissViews removes the views,
     * so the next obtainTabView inflates a fresh one.
     */
    private var rootView: View? = null
    private var dialogView: View? = null
    private var popupView: View? = null
    private var tipView: View? = null

    /**
     * Non-null only while the panel was added to a caller ViewGroup; dismissViews uses it to pick
     * ViewGroup.removeView over WindowManager.removeView.
     */
    private var containerView: ViewGroup? = null

    private var recyclerView: RecyclerView? = null
    private var adapter: LanguageAdapter? = null
    private var sourceWheel: GTWheelView<String>? =
        null
    private var targetWheel: GTWheelView<String>? =
        null

    /**
     * Stays null until a TextView exists to display it, because the setters below only assign
     * inside the findViewById let block.
     */
    var srcLanguage: String? = null
        private set
    var dstLanguage: String? = null
        private set
    private var callback: TranslateCallback3? = null
    private var tabLayout: DslTabLayout? = null

    private var audioAnimLayout: HiAudioPlayAnimLayout? = null
    /**
     * Position in ttsQueue of the text being spoken; speakCurrent treats any value past the last
     * index as the end of the queue.
     */
    private var currentIndex = 0
    private val ttsQueue = ArrayList<String>()

    /**
     * Called with 1 once speakCurrent finds no text left at currentIndex.
     */
    var onQueueFinished: ((Int) -> Unit)? = null
    var onItemClick: ((View) -> Unit)? = null

    /**
     * One listener instance is reused for every engine returned by createTtsAndSpeak.
     */
    private val ttsListener by lazy { ResultTtsListener(this) }

    private val spareListsLazy: Lazy<LanguageLists> = lazy { LanguageLists() }
    private val fallbackListsLazy: Lazy<LanguageLists> = lazy { LanguageLists() }
    private val languageListsLazy: Lazy<LanguageLists> = lazy { LanguageLists() }

    /**
     * Only these lists feed the wheels, the adapter and the Done button; showDialog and
     * refreshWheels do nothing while either of its lists is empty.
     */
    private val languageLists: LanguageLists
        get() = languageListsLazy.value

    /**
     * Stops the play animation and the shared TTS engine together so the animation never keeps
     * running without audio.
     */
    private fun stopPlayback() {
        audioAnimLayout?.cancelAnimation()
        TTSPlayManager.getInstance().stopTts()
    }

    /**
     * Items with a null name are left out, so the result can be shorter than the input list.
     */
    private fun extractNames(list: List<LanguageBean>): MutableList<String> {
        val result = mutableListOf<String>()
        list.forEach { item ->
            item.name?.let { result.add(it) }
        }
        return result
    }

    /**
     * A null, empty or "auto" code shows the auto-detect label; any other code is shown through
     * languageDisplayNameForTitleTab.
     */
    fun setSourceLanguage(language: String?) {
        rootView?.findViewById<TextView>(R.id.ft_src_language)?.let {
            if (language.isNullOrEmpty() || language == "auto") {
                it.setText(R.string.ft_auto_language)
            } else {
                it.setText(it.resources.languageDisplayNameForTitleTab(language))
            }
            srcLanguage = language
        }
    }

    fun setTargetLanguage(dstLanguageCode: String) {
        rootView?.findViewById<TextView>(R.id.ft_dst_language)?.let {
            it.setText(it.resources.languageDisplayNameForTitleTab(dstLanguageCode))
            dstLanguage = dstLanguageCode
        }
    }

    /**
     * Maps the wheel's selected row to a language code. With 5 languages and row 2 selected it
     * returns list[2].code. A row outside the list, such as 5 from indexOfLanguage, gives the
     * first code instead, and an empty list or a null code gives "en".
     */
    private fun resolveLanguageCode(
        wheel: GTWheelView<String>?,
        list: List<LanguageBean>
    ): String {
        if (wheel != null) {
            val selected = wheel.selectedItemPosition
            Log.i("Sky", "selected:$selected, size:${list.size}")
            return if (selected in list.indices) {
                list[selected].code ?: "en"
            } else {
                list.firstOrNull()?.code ?: "en"
            }
        }
        return list.firstOrNull()?.code ?: "en"
    }

    /**
     * With removeViews false the four views are only hidden and stay attached for reuse. Otherwise
     * each view is detached from its own host and the panel, popup, tip, callback and container
     * references are cleared. WindowManager failures are printed and do not stop the remaining
     * removals.
     */
    fun dismissViews(removeViews: Boolean = true) {
        if (!removeViews) {
            rootView?.isVisible = false
            popupView?.isVisible = false
            tipView?.isVisible = false
            dialogView?.isVisible = false
            return
        }
        rootView?.let { root ->
            val host = containerView
            // The parent identity check decides which host owns the view, so removeView is only
            // called on the host it was added to.
            if (host != null && root.parent === host) {
                host.removeView(root)
            } else try {
                (root.context.getSystemService(Context.WINDOW_SERVICE)
                        as WindowManager).removeView(root)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            rootView = null
        }
        popupView?.let { root ->
            try {
                (root.context.getSystemService(Context.WINDOW_SERVICE)
                        as WindowManager).removeView(root)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        tipView?.let { root ->
            try {
                (root.context.getSystemService(Context.WINDOW_SERVICE)
                        as WindowManager).removeView(root)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dialogView?.let { root ->
            val host = containerView
            if (host != null && root.parent === host) {
                host.removeView(root)
            } else try {
                (root.context.getSystemService(Context.WINDOW_SERVICE)
                        as WindowManager).removeView(root)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        popupView = null
        tipView = null
        callback = null
        containerView = null
    }

    /**
     * Shows only the tab panel; the picker's Close, Done and item clicks all go back to this
     * state.
     */
    private fun showMainView() {
        rootView?.isVisible = true
        popupView?.isVisible = false
        tipView?.isVisible = false
        dialogView?.isVisible = false
    }

    /**
     * Fills the dialog from languageLists and preselects the current languages. The list adapter
     * and target wheel use getLanguages() with dstLanguage, while the source wheel uses
     * getDefaultLanguages() with srcLanguage. When the source is "auto", the source wheel holds
     * one auto-detect entry at row 0.
     */
    private fun refreshWheels() {
        if (languageLists.getDefaultLanguages().isEmpty() || languageLists.getLanguages().isEmpty()) {
            return
        }
        adapter?.let {
            val list = languageLists.getLanguages()
            it.updateList(list)
            it.notifyDataSetChanged()
            val index = indexOfLanguage(list, dstLanguage)
            selectAdapterItem(index)
            recyclerView?.scrollToPosition(index)
        }
        sourceWheel?.let { wheel ->
            if (srcLanguage == "auto") {
                wheel.setData(mutableListOf(wheel.context.getString(R.string.ft_auto_language)))
                Log.i("Sky", "init from, index:0, size:1")
                sourceWheel?.selectedItemPosition = 0
            } else {
                val list = languageLists.getDefaultLanguages()
                wheel.setData(extractNames(list))

                val index = indexOfLanguage(list, srcLanguage)
                Log.i("Sky", "init from, index:$index, size:${list.size}")
                sourceWheel?.selectedItemPosition = index
            }
        }
        targetWheel?.let { wheel ->
            val list = languageLists.getLanguages()
            wheel.setData(extractNames(list))

            val index = indexOfLanguage(list, dstLanguage)
            Log.i("Sky", "init to, index:$index, size:${list.size}")
            targetWheel?.selectedItemPosition = index
        }
    }

    /**
     * Binds the picker's views and builds the adapter once per inflated dialog. The click
     * listeners are attached only if the buttons were found, since the calls go through null-safe
     * access.
     */
    private fun bindDialog(dialog: View?) {
        if (dialog != null) {
            dialogView = dialog
            sourceWheel = dialog.findViewById(R.id.gt_source_wheel)
            targetWheel = dialog.findViewById(R.id.gt_target_wheel)
            doneButton = dialog.findViewById(R.id.gt_done)
            adapter = LanguageAdapter(
                dialog.context,
                ::onLanguageItemClicked,
            )
            closeButton = dialog.findViewById(R.id.imgClose)
            recyclerView = dialog.findViewById<RecyclerView>(R.id.recyclerView).also {
                val cornerRadius =
                    it.context.resources.getDimension(R.dimen.dp16)
                // Clips the list to rounded corners of R.dimen.dp16; the 3 is the provider type
                // used here, not a radius.
                applyOutline(MyViewOutlineProvider(cornerRadius, 3), it)
                it.adapter = this.adapter
                it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
            }
        }
        closeButton?.setOnClickListener(::onCloseClicked)
        doneButton?.setOnClickListener(::onDoneClicked)
    }

    /**
     * Wires the freshly inflated panel: the TTS animation controller, the close, help and exit
     * buttons, the initial source and target labels, and the tab clicks. The target tab starts
     * selected and highlighted. The source tab gets a click listener only when allowSrcPick is
     * true.
     */
    private fun bindTabView(
        root: View?,
        src: String?,
        dst: String,
        allowSrcPick: Boolean,
    ) {
        if (root != null) {
            rootView = root
            tabLayout = root.findViewById(R.id.dslTabLayout)
            val animLayout = root.findViewById<HiAudioPlayAnimLayout>(R.id.hiAudioPlayAnimLayout)
            animLayout.audioPlayAnimController = object : HiAudioPlayAnimLayout.AudioPlayAnimController {
                // Reading isPlaying also starts speaking the current text when the target tab
                // (index 1) is selected and currentIndex is still inside the queue. It reports
                // false otherwise, so playback only runs from the target tab.
                override val isPlaying: Boolean get() {
                    if (tabLayout?.currentItemIndex == 1 &&
                        currentIndex <= ttsQueue.size - 1
                    ) {
                        speakCurrent()
                        return true
                    }
                    return false
                }
                override fun stop() {
                    stopPlayback()
                }
            }
            audioAnimLayout = animLayout
            // One provider instance with type 5 is shared by the close and help buttons.
            val outlineProvider = MyViewOutlineProvider(type = 5)
            root.findViewById<View>(R.id.ft_close_ic).let { view ->
                view.setOnClickListener { onCloseIconClicked(view,it) }
                applyOutline(outlineProvider, view)
            }
            root.findViewById<View>(R.id.ft_action_ht).let { view ->
                view.setOnClickListener { onHelpClicked(view,it) }
                applyOutline(outlineProvider, view)
            }
            // Replaces the close icon's listener set above.
            root.findViewById<View>(R.id.ft_close_ic).let {
                it.setOnClickListener { onExitClicked(root,it) }
            }
            root.findViewById<TextView>(R.id.ft_src_language).let {
                if (src.isNullOrEmpty() || src == "auto") {
                    it.setText(R.string.ft_auto_language)
                } else {
                    // Labels here use Locale display names, whereas setSourceLanguage and
                    // setTargetLanguage use languageDisplayNameForTitleTab, so the text can differ
                    // between the first show and later updates.
                    it.text =
                        Locale.forLanguageTag(src)
                            .displayName
                }
                srcLanguage = src
            }
            root.findViewById<TextView>(R.id.ft_dst_language).let {
                it.text = Locale.forLanguageTag(dst).displayName
                dstLanguage = dst
                tabLayout?.setCurrentItem(1, true, true)
                it.setTextColor(
                    ContextCompat.getColor(
                        root.context,
                        R.color.ft_float_language_selected_p3,
                    ),
                )
                it.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ft_arrow_down_blue,
                    0,
                )
            }
            root.findViewById<View>(R.id.ft_dst_language_click).let {
                it.setOnClickListener { onDstLanguageClicked(root,it) }
            }
            if (allowSrcPick) {
                root.findViewById<View>(R.id.ft_src_language_click).let {
                    it.setOnClickListener { onSrcLanguageClicked(root,it) }
                }
            }
        }
    }

    /**
     * Sent through LocalBroadcastManager on the application context, so only receivers registered
     * in this process get the exit action.
     */
    private fun sendExitBroadcast(context: Context?) {
        if (context != null) {
            val manager =
                LocalBroadcastManager.getInstance(
                    context.applicationContext,
                )
            val intent =
                Intent("com.cylerex.overlay.BROADCAST_ACTION_FLOATING_EXIT_MULTI")
            manager.sendBroadcast(intent)
        }
    }

    private var doneButton: View? = null

    /**
     * Inflates and binds the picker only once; later calls return the cached view until dialogView
     * changes.
     */
    private fun obtainDialog(context: Context): View {
        dialogView?.let {
            return it
        }
        val dialog = View.inflate(context, R.layout.gt_language_dialog, null)
        bindDialog(dialog)
        return dialog
    }

    private var closeButton: ImageView? = null

    /**
     * A cached panel is only made visible and returned; src, dst and allowSrcPick are applied only
     * when a new view is inflated.
     */
    private fun obtainTabView(
        context: Context,
        src: String?,
        dst: String,
        allowSrcPick: Boolean,
    ): View {
        rootView?.let {
            it.isVisible = true
            return it
        }
        val root = View.inflate(context, R.layout.ft_layout_language_changes, null)
        bindTabView(root, src, dst, allowSrcPick)
        return root
    }


    /**
     * Returns the index of the first entry whose code equals code, and 0 for a null or empty code.
     * An unmatched code gives list.size, one past the last index. For example, "fr" in [en, de]
     * gives 2, which resolveLanguageCode then maps back to the first entry.
     */
    private fun indexOfLanguage(
        list: List<LanguageBean>,
        code: String?,
    ): Int {
        if (code.isNullOrEmpty()) {
            return 0
        }
        list.forEachIndexed { index, language ->
            if (language.code == code) {
                return index
            }
        }
        return list.size
    }

    /**
     * The row index comes from the R.id.gt_id_position tag on the clicked item view, and a missing
     * tag gives -1. A valid index sends that row's code (or "en" if it is null), and anything else
     * sends "en". The source passed along is the current srcLanguage, or an empty string.
     */
    private fun onLanguageItemClicked(view: View) {
        val index = view.getTag(R.id.gt_id_position) as? Int ?: -1
        selectAdapterItem(index)
        val list = adapter?.list
        val code = if (list != null && list.size > 0 && index in 0..(list.size - 1)) {
            list[index].code ?: "en"
        } else {
            "en"
        }
        showMainView()
        callback?.onSelected(srcLanguage.orEmpty(), code)
    }

    private fun onCloseClicked(view: View) {
        showMainView()
    }

    /**
     * An "auto" source is kept as-is instead of being read from the single-entry auto wheel.
     * Otherwise both codes come from the wheel positions.
     */
    private fun onDoneClicked(view: View) {
        val src = if (srcLanguage == "auto") {
            "auto"
        } else {
            resolveLanguageCode(sourceWheel, languageLists.getDefaultLanguages())
        }
        val dst = resolveLanguageCode(targetWheel, languageLists.getLanguages())
        showMainView()
        callback?.onSelected(src, dst)
    }

    /**
     * Returns true when a visible picker was closed back to the main panel, so the caller can tell
     * whether this call consumed the action.
     */
    fun dismissDialogIfShown(): Boolean {
        val dialog = dialogView
        if (dialog != null && dialog.isVisible) {
            showMainView()
            return true
        }
        return false
    }

    /**
     * Both the old and the new rows are redrawn, so the previous highlight clears even when the
     * index changes by more than one.
     */
    private fun selectAdapterItem(index: Int) {
        adapter?.let {
            val previous = it.selectedPosition
            it.selectedPosition = index
            it.notifyItemChanged(previous)
            it.notifyItemChanged(it.selectedPosition)
        }
    }

    /**
     * Resets containerView first, then records the new container only when the panel is actually
     * added to it. An already attached panel is just made visible. A detached panel with a null
     * containerView is returned from obtainTabView without being attached here.
     */
    fun showTranslatePanel(
        context: Context,
        containerView: ViewGroup?,
        src: String?,
        dstLanguageCode: String,
        callback: TranslateCallback3?,
        allowSrcPick: Boolean,
    ) {
        this.callback = callback
        Log.i("testSky", "show, srcCode:$src, dstCode:$dstLanguageCode")
        this.containerView = null
        val view = obtainTabView(context, src, dstLanguageCode, allowSrcPick)
        if (view.parent != null) {
            view.isVisible = true
        } else if (containerView != null) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM
                bottomMargin = containerView.context.resources.getDimensionPixelOffset(
                    R.dimen.ft_float_bottom_margin
                )
            }
            this.containerView = containerView
            containerView.addView(view, params)
        }
    }

    /**
     * Requires a context and non-empty language lists. The main panel is hidden while the picker
     * is shown. Without a container the picker is attached through createLanguageDialogParams and
     * attachLanguageDialog. With a container it is added at the bottom with no margin, but only if
     * it is not already attached.
     */
    private fun showDialog(context: Context?) {
        if (context == null) {
            return
        }
        if (languageLists.getDefaultLanguages().isEmpty() || languageLists.getLanguages().isEmpty()) {
            return
        }
        val view: View = obtainDialog(context)
        refreshWheels()
        rootView?.isVisible = false
        view.isVisible = true
        val container = containerView
        if (container == null) {
            val params =
                createLanguageDialogParams()
            attachLanguageDialog(params, view)
        } else if (view.parent == null) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM
                bottomMargin = 0
            }
            container.addView(view, params)
        }
    }

    /**
     * Speaks ttsQueue[currentIndex] in dstLanguage (an empty string when dstLanguage is null). The
     * reused listener is set on the returned engine so that finishing one text triggers the next.
     */
    private fun speakCurrent() {
        if (currentIndex > ttsQueue.size - 1) {
            onQueueFinished?.invoke(
                1,
            )
        } else {
            val engine = TTSPlayManager.getInstance().createTtsAndSpeak(
                ttsQueue[currentIndex],
                dstLanguage ?: "",
            )
            engine?.setOnUtteranceProgressListener(ttsListener)
        }
    }

    /**
     * Forwards the current language pair to the callback, and does nothing if no callback is set.
     */
    private fun onHelpClicked(host:View,clicked: View) {
        val currentCallback = callback
        if (currentCallback != null) {
            currentCallback.toHiTranslate(
                host.context,
                srcLanguage,
                dstLanguage,
            )
        }
    }

    /**
     * Stops audio before broadcasting the exit action so playback does not outlive the panel.
     */
    private fun onExitClicked(host:View,clicked: View) {
        stopPlayback()
        val context = host.context
        sendExitBroadcast(context)
    }

    /**
     * The picker opens only when the target tab was already selected and a callback exists. So the
     * first tap just switches tabs, and the second tap opens the picker. The tab is reselected and
     * the target label highlighted in both cases.
     */
    private fun onDstLanguageClicked(host:View,clicked: View) {
        if (tabLayout?.currentItemIndex == 1) {
            if (callback != null) {
                showDialog(clicked.context)
            }
        }
        tabLayout?.setCurrentItem(1, true, true)
        host.findViewById<TextView>(R.id.ft_dst_language).let {
            it.setTextColor(
                ContextCompat.getColor(
                    it.context,
                    R.color.ft_float_language_selected_p3,
                ),
            )
            it.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ft_arrow_down_blue,
                0,
            )
        }
        onItemClick?.invoke(clicked)
    }

    /**
     * Stops playback because speaking is allowed only on the target tab. The target label then
     * returns to the normal text color and plain arrow.
     */
    private fun onSrcLanguageClicked(host:View,clicked: View) {
        stopPlayback()
        tabLayout?.setCurrentItem(0, true, true)
        host.findViewById<TextView>(R.id.ft_dst_language).let {
            it.setTextColor(ContextCompat.getColor(it.context, R.color.color_main_text))
            it.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ft_arrow_down, 0)
        }
        onItemClick?.invoke(clicked)
    }

    private fun onCloseIconClicked(host:View,it: View) {
        sendExitBroadcast(host.context)
    }


    /**
     * Chains the queue: each completed utterance advances currentIndex and speaks the next text,
     * until speakCurrent reports the end through onQueueFinished. An error stops playback without
     * advancing.
     */
    private class ResultTtsListener(
        private val helper: ResultFloatHelper,
    ) : UtteranceProgressListener() {

        override fun onStart(utteranceId: String?) {

        }

        override fun onDone(utteranceId: String?) {
            helper.currentIndex++
            helper.speakCurrent()
        }

        override fun onError(utteranceId: String?) {
            helper.stopPlayback()
        }
    }
}
