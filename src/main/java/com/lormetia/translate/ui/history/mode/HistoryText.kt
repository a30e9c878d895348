/*
 * Builds and drives the text-translation history list. It loads saved translations from the Room
 * database and attaches each one's current favorite record. It groups them by day into header and
 * entry rows, and handles the row buttons for speaking, copying, enlarging, starring, the AI offer
 * and deletion. One SystemTts held in tts is shared by list loading and playback: queryList waits
 * for it to initialise so each entry's isSupportTts flag can be computed, and pause and destroy
 * stop and release it. The subscription guide is flagged on the first entry only, and a preference
 * counter, raised when that row is first bound, limits how often it appears.
 */
package com.lormetia.translate.ui.history.mode

import android.content.Context
import android.speech.tts.UtteranceProgressListener
import android.view.View
import android.widget.ImageView
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.tts.SystemTts
import com.lormetia.translate.ui.dictionary.DictionaryTranslateResultActivity
import com.lormetia.translate.ui.dictionary.converse.TranslateEnlargeActivity
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistoryAndFavorite
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.favorites.FavoritesDaoHelper
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout
import com.lormetia.translatf.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import unnamed.ActionItemBinding
import unnamed.BindingHelpers
import unnamed.BindingItem
import unnamed.BindingPayloadList
import unnamed.DateUtils
import unnamed.FeatureFlags
import unnamed.Logger2
import unnamed.HistoryModeTextItemBinding
import unnamed.ViewBinding2

open class HistoryText : HistoryModeBase() {
    /**
     * Background scope for the database, preference and analytics work started from clicks and
     * binding; it is created on first use.
     */
    protected val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Default) }
    /**
     * Shared text-to-speech engine, created by initTts or speakItem and set back to null by
     * destroy; while it is null, isSupportTts reports false for every language.
     */
    private var tts: SystemTts? = null

    override suspend fun queryList(context: Context?): List<BindingItem>? {
        Logger2.debug("HistoryText", "queryList,")
        context ?: return null
        // The engine must exist before queryListImpl runs, because isSupportTts reports false
        // while tts is null and every entry would be marked as unsupported.
        awaitTtsInit(context)
        return queryListImpl(context)
    }

    override fun bindData(
        binding: ViewBinding2,
        item: BindingItem?,
        position: Int,
        payloads: BindingPayloadList<BindingItem>?
    ) {
        (binding as? ActionItemBinding)?.let {
            BindingHelpers.bindActionItem(it, item, position, payloads)
        }

        (binding as? HistoryModeTextItemBinding)?.let {
            // The guide impression is counted once per loaded entry: showVipPanelReported is set
            // before the count is written, so binding the same row again does not count it again.
            BindingHelpers.bindTextItem(it, item, position, payloads) { favorite ->
                if (favorite.showVipPanel == true && favorite.showVipPanelReported != true) {
                    favorite.showVipPanelReported = true
                    scope.launch {
                        // Each first bind of a flagged row adds one to the count that
                        // queryListImpl compares with 3; for example, after the count reaches 3,
                        // the next load no longer flags any entry.
                        val alreadyShowCount = readIntPref("key_vip_panel")
                        saveInt("key_vip_panel", alreadyShowCount + 1)
                        val context = (binding as HistoryModeTextItemBinding).root.context
                        EventTracker.reportEvent(
                            context,
                            "SU_guide_text_show"
                        )
                    }
                }
            }
        }
    }

    override fun onItemButtonClick(context: Context?, view: View, item: BindingItem?) {
        // Each button reports its analytics event before running its action; any other view id
        // counts as a menu click and opens the entry.
        when (view.id) {
            R.id.op_play_anim -> {
                reportVoiceClick(context)
                onClickPlay(context, item, view)
            }
            R.id.op_copy -> {
                reportCopyClick(context)
                onClickCopy(context, item)
            }
            R.id.op_enlarge -> {
                reportExpandClick(context)
                onClickEnlarge(context, item)
            }
            R.id.op_star -> {
                reportStarClick(context)
                onClickStar(context, view, item)
            }
            R.id.try_ai -> {
                reportTryAiClick(context)
                onClickTryAi(context, item)
            }

            else -> {
                reportMenuClick(context)
                onItemClick(context, item)
            }
        }
    }

    override fun onItemLongClick(context: Context?, view: View, item: BindingItem?) {
        // Long presses on the action buttons are ignored; a long press on any other view calls
        // onClickDel.
        when (view.id) {
            R.id.op_play_anim -> {}
            R.id.op_copy -> {}
            R.id.op_enlarge -> {}
            R.id.op_star -> {}
            R.id.try_ai -> {}
            else -> {
                onClickDel(context, item)
            }
        }
    }

    private fun onClickPlay(context: Context?, item: BindingItem?, view: View) {
        // Only the tapped view is animated, and only when it is a HiAudioPlayAnimLayout; the
        // listener is handed to speakItem so it is attached to the engine that will speak.
        speakItem(
            context, item,
            object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {
                    (view as? HiAudioPlayAnimLayout)?.let { layout ->
                        MainScope().launch(Dispatchers.Main) {
                            layout.playAnimation()
                        }
                    }

                }

                override fun onDone(utteranceId: String?) {
                    (view as? HiAudioPlayAnimLayout)?.let { layout ->
                        MainScope().launch(Dispatchers.Main) {
                            layout.cancelAnimation()
                        }
                    }
                }

                override fun onError(utteranceId: String?) {
                    (view as? HiAudioPlayAnimLayout)?.let { layout ->
                        MainScope().launch(Dispatchers.Main) {
                            layout.cancelAnimation()
                        }
                    }
                }

            }
        )
    }

    /**
     * Copies the translated text, not the source word, and does nothing if the item data, history,
     * translated text or context is missing.
     */
    private fun onClickCopy(
        context: Context?,
        item: BindingItem?
    ) {
        (item?.data as? ConverseHistoryAndFavorite)?.let { favorite ->
            favorite.history?.let { history ->
                history.translated?.let { text ->
                    context?.let { context ->
                        FeatureFlags.copyToClipboard(context, text)
                    }
                }
            }
        }
    }

    /**
     * Shows the translated text enlarged in the target language, passing the entry's isLeft value
     * as the direction; nothing opens if any of these is null.
     */
    private fun onClickEnlarge(
        context: Context?,
        item: BindingItem?
    ) {
        (item?.data as? ConverseHistoryAndFavorite)?.let { favorite ->
            favorite.history?.let { history ->
                openEnlarge(context, history.translated, history.to, history.isLeft)
            }
        }
    }

    /**
     * Toggles the favorite and then swaps the star icon to match the new state once the database
     * work finishes; the icon changes only when view is an ImageView.
     */
    private fun onClickStar(
        context: Context?,
        view: View,
        item: BindingItem?
    ) {
        (item?.data as? ConverseHistoryAndFavorite)?.let { favorite ->
            context?.let {
                onClickItemFavorites(it, favorite) { isCollect ->
                    if (isCollect) {
                        (view as? ImageView)?.setImageResource(R.drawable.hi_ic_stared)
                    } else {
                        (view as? ImageView)?.setImageResource(R.drawable.hi_ic_star)
                    }
                }
            }
        }
    }

    /**
     * Runs the add or cancel on scope and reports the resulting state through cb: true after
     * adding, false after cancelling.
     */
    private fun onClickItemFavorites(
        context: Context,
        data: ConverseHistoryAndFavorite,
        cb: ((Boolean) -> Unit)?
    ) {
        scope.launch(Dispatchers.Default) {
            val collect = data.favorite
            // A favorite that is absent or whose id is not positive is treated as not stored yet,
            // so this tap adds it rather than cancelling it.
            if (collect == null || collect.id <= 0L) {
                // Without history there is nothing to store, so the coroutine ends and cb is never
                // invoked, leaving the icon as it was.
                val history = data.history ?: return@launch
                // Missing history fields are stored as empty strings so the favorite row can still
                // be written.
                val word = history.word ?: ""
                val translated = history.translated ?: ""
                val from = history.from ?: ""
                val to = history.to ?: ""
                FavoritesDaoHelper.addFavorites(context.applicationContext, word, translated, from, to)
                // The stored row is read back so data.favorite carries its database id; the next
                // tap on the same entry then takes the cancel branch.
                data.favorite = FavoritesDaoHelper.queryCollects(
                    context.applicationContext, word, from, to
                ).lastOrNull()
                // The callback runs on the main thread because the caller uses it to set an
                // ImageView resource.
                withContext(Dispatchers.Main) { cb?.invoke(true) }
            } else {
                // Cancelling matches on the favorite's own source text and languages, not on the
                // history fields.
                FavoritesDaoHelper.cancelFavorites(
                    context.applicationContext, collect.sourceText,
                    collect.sourceLanguage, collect.targetLanguage
                )
                // Clearing the cached favorite makes the next tap on this entry add it again.
                data.favorite = null
                withContext(Dispatchers.Main) { cb?.invoke(false) }
            }
        }
    }

    /**
     * The item must hold ConverseHistoryAndFavorite data even though only the context is used
     * afterwards: subscribers go straight to the AI page, and others to the subscription page for
     * the GPT offer.
     */
    private fun onClickTryAi(
        context: Context?,
        item: BindingItem?
    ) {
        (item?.data as? ConverseHistoryAndFavorite)?.let { favorite ->
            context?.let {
                if (SubscriptionManager.isLocalSubscribed()) {
                    RouterManager.openAiPage(it)
                } else {
                    startActivitySafely(
                        it,
                        SubscriptionManager.getSubscriptionIntent(
                            it,
                            page = RouterManager.SubscriptionPage.PAGE_GPT
                        )
                    )
                }
                // The click event is sent by reportTryAiClick before this method runs.
            }
        }
    }

    /**
     * Deletes the history row on scope, calls refresh, and then removes any matching favorite so
     * it is not left behind once its history is gone.
     */
    open fun onClickDel(
        context: Context?,
        item: BindingItem?
    ) {
        context?.let { context ->
            (item?.data as? ConverseHistoryAndFavorite)?.let { favorite ->
                favorite.history?.let { history ->
                    scope.launch {
                        HiDatabase.getDatabase(context).converseHistoryDao()
                            .delete(history)
                        refresh()
                        favorite.favorite?.let { collect ->
                            FavoritesDaoHelper.cancelFavorites(
                                context, collect.sourceText,
                                collect.sourceLanguage, collect.targetLanguage
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the full translation result for an entry that has history; the remaining null checks
     * are in openTranslateResult.
     */
    open fun onItemClick(
        context: Context?,
        item: BindingItem?
    ) {
        (item?.data as? ConverseHistoryAndFavorite)?.let { favorite ->
            favorite.history?.let { history ->
                openTranslateResult(context, history)
            }
        }
    }

    /**
     * The report methods are open so a subclass can send different event names; each one is
     * skipped when context is null.
     */
    protected open fun reportMenuClick(context: Context?) {
        context?.let {
            EventTracker.reportEvent(context, "MA_history_menu_click")
        }
    }

    protected open fun reportVoiceClick(context: Context?) {
        context?.let {
            EventTracker.reportEvent(context, "MA_converse_voice_click")
        }
    }

    protected open fun reportCopyClick(context: Context?) {
        context?.let {
            EventTracker.reportEvent(context, "MA_converse_copy_click")
        }
    }

    protected open fun reportExpandClick(context: Context?) {
        context?.let {
            EventTracker.reportEvent(context, "MA_converse_expand_click")
        }
    }

    protected open fun reportStarClick(context: Context?) {
        context?.let {
            EventTracker.reportEvent(context, "MA_converse_star_click")
        }
    }

    protected open fun reportTryAiClick(context: Context?) {
        context?.let {
            EventTracker.reportEvent(context, "SU_guide_text_click")
        }
    }

    /**
     * Leaving the screen stops any speech in progress but keeps the engine for later reuse.
     */
    override fun pause() {
        super.pause()
        stopSpeaking()
    }

    override fun destroy() {
        super.destroy()
        try {
            tts?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // tts is cleared even if destroy throws, so a later initTts or speakItem builds a new
            // engine instead of reusing the released one.
            tts = null
        }
    }

    private suspend fun queryListImpl(context: Context?): List<BindingItem>? {
        Logger2.debug("HistoryText", "queryListImpl,")
        context ?: return null
        val dao = HiDatabase.getDatabase(context).converseHistoryDao()
        val list = dao.getConverseAndFavoritesByTypeAndCard(1, 1)
        // An absent key reads as 0, so the guide is eligible until three impressions have been
        // counted.
        val panelShowCount = readIntPref("key_vip_panel")
        val vip = isVip()
        // the subscription guide is shown fewer than three times and never to subscribers
        val showVipPanel = panelShowCount < 3 && !vip && !FeatureFlags.isRestricted()
        // Each entry's favorite is reloaded by word and language pair so the star reflects the
        // current favorites table; entries missing any of the three fields get no favorite.
        list?.forEachIndexed { _, item ->
            val word = item.history?.word
            val from = item.history?.from
            val to = item.history?.to
            if (word != null && from != null && to != null) {
                item.favorite = FavoritesDaoHelper.queryCollects(context, word, from, to).firstOrNull()
            } else {
                item.favorite = null
            }
        }
        // groupBy keeps the order in which keys first appear in the DAO list, so the day groups,
        // and the entries inside each, follow that order; entries without history share a null day
        // key.
        val groups = list?.groupBy { item ->
            item.history?.let { history -> DateUtils.startOfDay(history.millis) }
        }
        val result = ArrayList<BindingItem>()
        if (groups != null) {
            var position = 0
            for ((day, items) in groups) {
                if (items.isNotEmpty()) {
                    // type 1 is the day header, type 2 a history entry
                    result.add(BindingItem(1, day))
                    val size = items.size
                    var indexInGroup = 0
                    for (favorite in items) {
                        // position counts entries across all days, so only the first entry of the
                        // whole list can carry the guide flag.
                        if (position == 0) {
                            favorite.showVipPanel = showVipPanel
                        }
                        // This check is why queryList awaits the engine: without tts every entry
                        // would be marked unsupported.
                        favorite.isSupportTts = isSupportTts(favorite.history?.to)
                        // The third argument is true for every entry but the last one of its day;
                        // for a day with entries A, B and C it is true, true, false.
                        result.add(BindingItem(2, favorite, indexInGroup < size - 1))
                        position++
                        indexInGroup++
                    }
                }
            }
        }
        Logger2.debug("HistoryText", "queryList, result:${result.size}")
        return result
    }

    /**
     * A subscriber never sees the subscription guide, because queryListImpl requires this to be
     * false.
     */
    fun isVip(): Boolean {
        return SubscriptionManager.isSubscriptionUser()
    }

    /**
     * Suspending read that returns 0 when the key has never been written.
     */
    private suspend fun readIntPref(key: String): Int {
        return HiSPUtil.getIntSuspend(key, 0)
    }

    private fun saveInt(key: String, value: Int) {
        HiSPUtil.putInt(key, value)
    }

    /**
     * Nothing opens unless word, from and to are all set; translated and modelId are passed along
     * even when null.
     */
    fun openTranslateResult(context: Context?, history: ConverseHistory) {
        context?.let {
            history.word?.let { word ->
                history.from?.let { from ->
                    history.to?.let { to ->
                        startActivitySafely(
                            it, DictionaryTranslateResultActivity.createIntent(
                                it,
                                word,
                                history.translated,
                                from,
                                to,
                                false,
                                "dc_input_speech",
                                skipHistory = true,
                                scene = 100,
                                modelId = history.modelId
                            )
                        )
                    }
                }
            }
        }
    }

    private fun openEnlarge(
        context: Context?, sourceText: String?,
        targetLang: String?, direction: Boolean?
    ) {
        context?.let {
            sourceText?.let { text ->
                targetLang?.let { language ->
                    direction?.let { isLeft ->
                        startActivitySafely(
                            it,
                            TranslateEnlargeActivity.createIntent(
                                it,
                                text,
                                language,
                                isLeft
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Suspends until initTts calls back; the Boolean it receives resumes the coroutine but is not
     * returned to the caller.
     */
    suspend fun awaitTtsInit(context: Context) {
        suspendCancellableCoroutine { cont ->
            initTts(context) { isInitializing ->
                cont.resume(isInitializing)
            }
        }
    }

    /**
     * The first call builds the engine and leaves the callback to SystemTts; later calls answer at
     * once with the engine's isInitializing() value.
     */
    open fun initTts(c: Context, function: ((Boolean) -> Unit)?) {
        val currentTts = tts
        if (currentTts == null) {
            tts = SystemTts(c, function)
        } else {
            function?.run {
                invoke(currentTts.isInitializing())
            }
        }
    }

    open fun speakItem(
        context: Context?,
        item: BindingItem?,
        listener: UtteranceProgressListener?
    ): Boolean {
        // Returns false, without speaking, when the entry has no history, translated text, target
        // language or context; true only means a speak request was set up.
        val history = (item?.data as? ConverseHistoryAndFavorite)?.history ?: return false
        val text = history.translated ?: return false
        val languageTag = history.to ?: return false
        val millis = history.millis
        context ?: return false
        val currentTts = tts
        if (currentTts == null) {
            // A new engine uses the application context and speaks only after its initialisation
            // callback reports success.
            SystemTts(context.applicationContext) { isSuccess ->
                if (isSuccess) {
                    speak(text, languageTag)
                }
            }.also { sys ->
                tts = sys
                listener?.let(sys::setUtteranceProgressListener)
            }
        } else {
            // An existing engine does not speak at once; the text is spoken from the state
            // listener set just below.
            listener?.let(currentTts::setUtteranceProgressListener)
            tts?.setOnStateListener {
                speak(text, languageTag)
            }
        }
        // The entry's timestamp is handed to the engine on both paths, after the engine has been
        // chosen.
        tts?.setStartTime(millis)
        return true
    }

    /**
     * Returns false for a null tag and whenever the engine has not been created; otherwise it
     * returns the engine's own isSupported answer.
     */
    open fun isSupportTts(languageTag: String?): Boolean {
        Logger2.debug("HistoryText", "isSupportTts, languageTag:${languageTag}")
        languageTag ?: return false
        tts?.let {
            val result = it.isSupported(languageTag)
            Logger2.debug("HistoryText", "isSupportTts, $result ---2")
            return result
        }
        Logger2.debug("HistoryText", "isSupportTts, true ---1")
        return false
    }

    /**
     * Errors from stopping are printed and swallowed, so pause does not fail because of the
     * engine.
     */
    open fun stopSpeaking() {
        try {
            tts?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When isReady() reports true, the call stops the engine and returns without speaking;
     * otherwise a null text or tag also returns before speak is reached.
     */
    fun speak(speechText: String?, languageTag: String?) {
        tts?.let { t ->
            if (t.isReady()) {
                t.stop()
                return
            }
            t.speak(speechText ?: return, languageTag ?: return, false)
        }
    }
}
