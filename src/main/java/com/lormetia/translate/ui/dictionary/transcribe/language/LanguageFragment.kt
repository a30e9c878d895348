/*
 * A Fragment that shows a searchable language list, hands the chosen language back to its hosting
 * Activity as a result, and offers offline pack downloads. Launch arguments are read in onCreate
 * and passed into LanguageViewModel in onViewCreated. From then on, LiveData observers push the
 * list into LanguageAdapter and the letter index into the sidebar. Typing in the search box calls
 * filter, which filters on a background dispatcher and hands the matches back through
 * setLanguages. Events from the view model open the download dialog or finish the Activity with a
 * result. The binding is only valid from onViewCreated until onDestroyView, and every method that
 * touches it runs inside that span.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylerex.translate.language.languageDisplayName
import com.cylerex.translate.language.languageDisplayNameV2
import com.cylerex.translate.lib.middle.language.isFirstLanguageType
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.transcribe.ui.dictionary.transcribe.language.dialog.DownloadOfflinePackDialog
import com.lormetia.translate.analysis.trackEvent
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LanguageFragmentBinding
import unnamed.LanguageInfo
import unnamed.Logger
import unnamed.ResourceIds
import unnamed.StringResources

/**
 * The fragment is its own TextWatcher for the search box, and only afterTextChanged acts on edits.
 */
class LanguageFragment : BaseFragment(ResourceIds.lang_fragment_language_v3), TextWatcher {
    private val TAG = "LanguageFragment_PAGE"
    /**
     * Decides the result format: types 11 and 12 return the tag in the result Intent. It also
     * picks the download dialog layout through isFirstLanguageType.
     */
    private var languageType: Int = 0
    private var autoDetect: Boolean = false
    private var sourceAndTargetCanEqual: Boolean = false
    private var excludeLanguage: String = ""
    /**
     * These three public flags are read from the arguments and copied into the view model in
     * onViewCreated. Changing them later does not reach a view model that is already set up.
     */
    var isOnlySelectLangauge = false
    var defaultSelectLangauge = ""
    var canSelectedItemClicked = false

    private lateinit var binding: LanguageFragmentBinding
    private var viewModel: LanguageViewModel? = null
    internal var languageAdapter: LanguageAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (arguments ?: savedInstanceState)?.let {
            // Arguments win when present. The saved state is only read when the fragment has no
            // arguments.
            initParamArgs(it)
        }
    }

    override fun onDestroyView() {
        // Runs before super so the search field's window token can still be read while the view is
        // attached.
        hideSoftKeyboard()
        super.onDestroyView()
        // Detaches the adapter from the view model and empties it, and removes the text watcher so
        // no filter call reaches a view that is going away.
        languageAdapter?.selectionListener = null
        languageAdapter?.submitList(emptyList())
        binding.searchEditText.removeTextChangedListener(this)
    }

    override fun onPause() {
        super.onPause()
        hideSoftKeyboard()
        // Stores the current selection for this languageType whenever the page leaves the
        // foreground.
        saveLanguageTag()
    }

    override fun onResume() {
        super.onResume()
        // Asks the view model to reload on every resume, including the first.
        viewModel?.reload()
        AppState.holder.getInstance().application?.let {
            it.trackEvent("Language_page_show")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveParamArgs(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = LanguageFragmentBinding.bind(view)

        // The view model is scoped to this fragment, and init runs again each time a new view is
        // created.
        viewModel =  ViewModelProvider(this).get(LanguageViewModel::class.java).apply {
            init(requireActivity().application, context, languageType, sourceAndTargetCanEqual, autoDetect)
            setOnlySelect(isOnlySelectLangauge)
            setDefaultSelect(defaultSelectLangauge)
            setCanSelectClick(canSelectedItemClicked)
        }

        // initView may run before any adapter exists, which is why it uses a safe call on
        // languageAdapter.
        initView()
        initObserver()
    }

    /**
     * An empty trimmed query restores the full list, hides the empty layout and shows the sidebar
     * when the view model has one. A non-empty query hides the sidebar and filters in the
     * background. Nothing happens while the loaded list is null or empty.
     */
    private fun filter(text: String) {
        val filterText = text.trim()
        val showIndex = filterText.isEmpty()
        if (viewModel?.hasSidebar() == true) {
            binding.letterSidebar.visibility = if (showIndex) View.VISIBLE else View.GONE
        }
        viewModel?.getLanguageListValue()?.takeIf { it.isNotEmpty() }?.let {
            if (showIndex) {
                viewModel?.clearFilter()
                binding.emptyLayout.visibility = View.GONE
                return
            }

            val keys = mutableSetOf<String>()
            filterScope(it) { info ->
                val name: String = info.name ?: ""
                val code: String = info.languageCode
                // Falls back to the Locale display language for the code. It is used only when
                // both resource lookups are equal and null.
                var disLang = Locale.forLanguageTag(code).displayLanguage

                val englishName: String? = context?.resources?.let { res ->
                    res.languageDisplayNameV2(code)
                }
                val localName: String? = context?.resources?.let { res ->
                    res.languageDisplayName(code)
                }
                // When the two lookups differ, both are searched together. For example, "Deutsch"
                // and "German" give "Deutsch(German)", so the query "germ" matches because the
                // comparison ignores case.
                disLang = if (englishName == localName) {
                    englishName ?: disLang
                } else {
                    "$localName($englishName)"
                }

                // keys.add returns false for a code and name pair already accepted, so a duplicate
                // match is dropped. Because of the short-circuit &&, only matching items are
                // added.
                val key = "$code : $name"
                return@filterScope disLang.contains(filterText, true) &&
                        keys.add(key)
            }.also {
                keys.clear()
            }.observe(viewLifecycleOwner) {
                // Drops stale results. If "ge" finishes after the user has typed "ger", the field
                // text no longer equals "ge" and that list is ignored. Each keystroke adds a new
                // observer, so only the result for the current text is applied.
                if (binding.searchEditText.text.toString().trim() != filterText) return@observe
                viewModel?.setLanguages(it)
                binding.emptyLayout.visibility =
                    if (!it.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * The liveData block starts once it is observed. It filters on Dispatchers.Default and emits a
     * single list back on the main thread.
     */
    private fun <T> filterScope(collection: Collection<T>, predicate: (T) -> Boolean) = liveData {
        val result = withContext(Dispatchers.Default) {
            collection.filter { predicate(it) }
        }
        emit(result)
    }

    private fun hideSoftKeyboard() {
        // Prefers the search field's token and falls back to the currently focused view. With
        // neither, the keyboard is left alone.
        val token = binding.searchEditText.windowToken
            ?: requireActivity().currentFocus?.windowToken
            ?: return
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let { imm ->
            imm.hideSoftInputFromWindow(token, 0)
        }
    }

    private fun initObserver() {
        // Without a view model no observer is registered. All observers are bound to the view
        // lifecycle, so they stop when the view is destroyed.
        val vm = viewModel ?: return

        vm.getSidebarVisible().observe(viewLifecycleOwner) { visible ->
            binding.letterSidebar.visibility = if (visible) View.VISIBLE else View.GONE
        }

        vm.getLanguageList().observe(viewLifecycleOwner) { list ->
            updateSourceLanguageList(list)
        }

        vm.getLetterIndex().observe(viewLifecycleOwner) { index ->
            setupLetterSidebar(index)
        }

        vm.getChecksum().observe(viewLifecycleOwner) { checksum ->
            languageAdapter?.refreshByChecksum(checksum)
        }

        // Both save triggers lead to the same persistence call.
        vm.getSaveTrigger().observe(viewLifecycleOwner) {
            saveLanguageTag()
        }

        vm.getSaveTrigger2().observe(viewLifecycleOwner) {
            saveLanguageTag()
        }

        // Only a non-null content returned by getContentIfNotHandled opens the download flow.
        vm.getDownloadEvent().observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { info ->
                onClickDownload(info)
            }
        }

        vm.getResultEvent().observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { EventContent ->
                val act = activity
                // A non-empty tag with type 11 or 12 goes back under "languageTag". Every other
                // case returns RESULT_OK with no data. The Activity is finished in all cases.
                if (EventContent.isNotEmpty()) {
                    if (languageType == 11 || languageType == 12) {
                        act?.let { a ->
                            val intent = Intent()
                            intent.putExtra("languageTag", EventContent)
                            a.setResult(Activity.RESULT_OK, intent)
                        }
                    } else {
                        act?.setResult(Activity.RESULT_OK, null)
                    }
                } else {
                    act?.setResult(Activity.RESULT_OK, null)
                }
                act?.finish()
            }
        }

        vm.getSelectEvent().observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { selectContent ->
                val act = activity
                act?.let { a ->
                    val intent = Intent()
                    // The selection goes back under the same key that carries the default
                    // selection in the arguments.
                    intent.putExtra("EXTRA_SELECT_LANGUAGE_TAG", selectContent)
                    a.setResult(Activity.RESULT_OK, intent)
                }
                act?.finish()
            }
        }
    }

    /**
     * Each read defaults to the field's current value, so a missing key keeps the default.
     * Bundle.getString also returns the default for a stored null, so a null tag from newInstance
     * becomes "".
     */
    private fun initParamArgs(arguments: Bundle) {
        sourceAndTargetCanEqual =
            arguments.getBoolean(
                "sourceAndTargetCanEqual",
                sourceAndTargetCanEqual
            )
        languageType =
            arguments.getInt("EXTRA_LANGUAGE_TYPE", languageType)
        autoDetect =
            arguments.getBoolean("EXTRA_ENABLED_AUTO_DETECT", autoDetect)
        excludeLanguage =
            arguments.getString("EXTRA_EXCLUDE_LANGUAGE_TAG", excludeLanguage)
        isOnlySelectLangauge = arguments.getBoolean("EXTRA_ONLY_SELECT_LANGUAGE", isOnlySelectLangauge)
        defaultSelectLangauge = arguments.getString("EXTRA_SELECT_LANGUAGE_TAG", defaultSelectLangauge)
        canSelectedItemClicked = arguments.getBoolean("EXTRA_SELECTED_ITEM_CLICKED", canSelectedItemClicked)
        Logger.d(TAG,"initParamArgs defaultSelectLangauge:$defaultSelectLangauge")
    }

    private fun initView() {
        // Calls onResume on TranscribeManager's getInterAd result off the main thread, then
        // switches to Main to refresh the adapter. It is tied to the fragment's lifecycleScope,
        // not the view's.
        lifecycleScope.launch(Dispatchers.Default){
            TranscribeManager.instance.getInterAd()?.onResume()
            withContext(Dispatchers.Main) {
                languageAdapter?.notifyDataSetChanged()
            }
        }
        binding.backButton.setOnClickListener {
            activity?.finish()
        }
        binding.searchEditText.addTextChangedListener(this@LanguageFragment)

        binding.searchEditText.onFocusChangeListener = View.OnFocusChangeListener { view: View?, hasFocus: Boolean ->
            if (hasFocus){
                // Tracks an event each time the search field gains focus.
                context?.let { it.trackEvent("CL_lan_search_click") }
            }
        }
    }

    private fun onClickDownload(model: LanguageInfo) {
        val translateUrl = model.translateUrl ?: ""
        val sttUrl = model.sttUrl ?: ""
        // downloading
        if (model.isDownloading == 1 || model.isDownloading == 3) {
            return
        }

        // A normal pack needs at least one of the two URLs. A quick download package skips this
        // check.
        if (!model.isOfflineQuickDownloadPackage) {
            if (translateUrl.isEmpty() && sttUrl.isEmpty()) return
        }
        ctx?.let { ctx ->
            if (ctx.isNetworkAvailable()) {
                showLanguageNoticeDialog(model, "main")
            } else {
                Toast.makeText(ctx, StringResources.network_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun saveLanguageTag() {
        // Skipped entirely when ctx is null.
        ctx?.let{
            viewModel?.saveLanguageTag(it,languageType)
        }
    }

    private fun saveParamArgs(arguments: Bundle) {
        arguments.putBoolean(
            "sourceAndTargetCanEqual",
            sourceAndTargetCanEqual
        )
        arguments.putInt("EXTRA_LANGUAGE_TYPE", languageType)
        arguments.putBoolean("EXTRA_ENABLED_AUTO_DETECT", autoDetect)
        arguments.putString("EXTRA_EXCLUDE_LANGUAGE_TAG", excludeLanguage)
        arguments.putBoolean("EXTRA_ONLY_SELECT_LANGUAGE", isOnlySelectLangauge)
        arguments.putString("EXTRA_SELECT_LANGUAGE_TAG", defaultSelectLangauge)
    }

    private fun setupLetterSidebar(index: Map<String, Int>) {
        // Sorts "#" after every other key, because false sorts before true. All other keys use
        // natural string order, so {"B", "#", "A"} becomes [A, B, #].
        val fallbackComparator = Comparator<String> { o1, o2 ->
            val firstCompared = Comparator<String> { o1, o2 ->
                (o1 == "#").compareTo(o2 == "#")
            }.compare(o1, o2)

            if (firstCompared != 0) firstCompared else o1.compareTo(o2)
        }

        val letters = index.keys.sortedWith(fallbackComparator)

        binding.letterSidebar.setLetters(letters)

        // Scrolls so the indexed position sits at the top with zero offset. A letter missing from
        // the map is ignored. The inner index shadows the map parameter.
        binding.letterSidebar.onLetterSelected = setOnLetterSelected@{ letter ->
            val index = index[letter] ?: return@setOnLetterSelected
            (binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        // Re-filters after every edit, and a null Editable is ignored.
        editable?.let { filter(it.toString()) }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    private fun showLanguageNoticeDialog(model: LanguageInfo, type: String) {
        activity?.let { act ->
            val positive = DialogInterface.OnClickListener { dialog, which ->
                act.trackEvent(
                    "DC_offline_dialog_operate",
                    mapOf(
                        "click" to "download",
                        "language" to model.languageCode,
                        "modelType" to type
                    )
                )
                // The download runs in the Activity's lifecycleScope, so it is not cancelled when
                // this fragment's view is destroyed while the Activity lives.
                act.lifecycleScope.launch(Dispatchers.Main) {
                    startDownload(model)
                }
            }
            val negative = DialogInterface.OnClickListener { dialog, which ->
                act.trackEvent(
                    "DC_offline_dialog_operate",
                    mapOf(
                        "click" to "cancel",
                        "modelType" to type
                    )
                )
            }
            // Layout 1 is used for languageType values that isFirstLanguageType accepts, and
            // layout 2 for all others.
            val layoutType = if (isFirstLanguageType(languageType)) 1 else 2
            DownloadOfflinePackDialog.instance.showDialog(requireActivity(), layoutType, model.name, positive, negative)
            // The show event is tracked after showDialog returns.
            act.trackEvent("DC_offline_dialog_show", mapOf("modelType" to type))
        }
    }

    /**
     * Marks the model as downloading before any view model call. It then requests the translation
     * model, then the speech model with the final flag set to true, skipping either one whose URL
     * is null or empty. Finally it recurses into extraLanguageInfo, so each linked pack is
     * downloaded the same way until that field is null.
     */
    suspend fun startDownload(model: LanguageInfo) {
        model.isDownloading = 1
        viewModel?.prepareDownload(model)
        val lang = model.languageCode
        val translateUrl = model.translateUrl ?: ""
        if (translateUrl.isNotEmpty() == true) {
            viewModel?.downloadModel(
                model.languageType, lang,
                translateUrl,
                model.translateCheckSum ?: "",
                false
            )
        }
        val sttUrl = model.sttUrl ?: ""
        if (sttUrl.isNotEmpty() == true) {
            viewModel?.downloadModel(
                model.languageType,
                lang,
                sttUrl,
                model.sttCheckSum ?: "",
                true
            )
        }

        model.extraLanguageInfo?.let { startDownload(it) }
    }

    private fun updateSourceLanguageList(list: List<LanguageInfo>) {
        context?.let { ctx ->
            if (languageAdapter == null || binding.recyclerView.adapter == null) {
                languageAdapter = LanguageAdapter(
                    DIFF_CALLBACK,
                    viewModel
                )
                // Item animations are turned off for this list.
                binding.recyclerView.itemAnimator = null
                binding.recyclerView.adapter = languageAdapter
                binding.recyclerView.layoutManager = LinearLayoutManager(ctx)
            }
            // After the diff commits, the whole list is redrawn so row state not covered by
            // equality is refreshed too.
            languageAdapter?.submitList(list){
                languageAdapter?.notifyDataSetChanged()
            }
        }
    }

    companion object {
        /**
         * Both checks use equality of the whole item. A changed item is therefore treated as a
         * different item rather than an update of the same one.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LanguageInfo>() {
            override fun areItemsTheSame(oldItem: LanguageInfo, newItem: LanguageInfo): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: LanguageInfo, newItem: LanguageInfo): Boolean {
                return oldItem == newItem
            }
        }

        /**
         * Stores each value under the same key that initParamArgs reads back.
         */
        fun newInstance(
            languageType: Int, enabledAutoDetect: Boolean, excludeLanguageTag: String?,
            sourceAndTargetCanEqual: Boolean,isOnlySelect: Boolean,defaultSelectLangauge:String?,canSelectedItemClicked:Boolean): LanguageFragment {
            val languageFragment = LanguageFragment()
            val bundle = Bundle()
            bundle.putInt("EXTRA_LANGUAGE_TYPE", languageType)
            bundle.putBoolean("EXTRA_ENABLED_AUTO_DETECT", enabledAutoDetect)
            bundle.putString("EXTRA_EXCLUDE_LANGUAGE_TAG", excludeLanguageTag)
            bundle.putBoolean("sourceAndTargetCanEqual",sourceAndTargetCanEqual)
            bundle.putBoolean("EXTRA_ONLY_SELECT_LANGUAGE",isOnlySelect)
            bundle.putString("EXTRA_SELECT_LANGUAGE_TAG",defaultSelectLangauge)
            bundle.putBoolean("EXTRA_SELECTED_ITEM_CLICKED",canSelectedItemClicked)
            languageFragment.arguments = bundle
            return languageFragment
        }
    }
}
