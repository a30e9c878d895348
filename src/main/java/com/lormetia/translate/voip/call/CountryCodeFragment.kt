/*
 * Shows a searchable list of area entries from VoipAreaViewModel and closes the host activity with
 * RESULT_OK once the view model reports a choice. onCreate reads the options from the arguments or
 * saved state, and onSaveInstanceState writes them back. onViewCreated binds the views, creates
 * and initialises the view model, attaches the listeners, and then starts the observers. The view
 * model's area list feeds the adapter, and its letter-to-position map builds the index in uy. Each
 * edit of ux runs filter, which filters the full list off the main thread and hands the matches
 * back through postAreaList.
 */
package com.lormetia.translate.voip.call

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.ui.dictionary.favorites.room.VoipAreaInfo
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.FragmentVoipAreaBinding
import unnamed.VoipAreaAdapter
import unnamed.getApplication

/**
 * The fragment is its own TextWatcher. initView registers it on ux and onDestroyView removes it,
 * so the listener never outlives the view.
 */
class CountryCodeFragment : BaseFragment(R.layout.fragment_voip_area), TextWatcher {

    private val TAG = "CountryCodeFragment"

    /**
     * These options keep their defaults unless the bundle passed to initParamArgs has the matching
     * key, because each current value is passed in as the fallback.
     */
    private var autoDetect = false
    private var excludeLanguage = ""
    private var sourceAndTargetCanEqual = false
    var isOnlySelectLangauge = false // 是否是单选
    var defaultSelectLangauge = "" //默认选中单个语言
    var canSelectedItemClicked = false //默认选中的单个语言是否能被点击

    private lateinit var binding: FragmentVoipAreaBinding
    private var viewModel: VoipAreaViewModel? = null
    private var voipAreaAdapter: VoipAreaAdapter? = null
    /**
     * Holds the LiveData of the latest filter run, so the next filter call can detach it first.
     * Without this, a slower earlier run could still deliver its result after a newer one.
     */
    private var filterLiveData: LiveData<List<VoipAreaInfo>>? = null

    private fun initParamArgs(bundle: Bundle) {
        sourceAndTargetCanEqual = bundle.getBoolean("sourceAndTargetCanEqual", sourceAndTargetCanEqual)
        autoDetect = bundle.getBoolean("EXTRA_ENABLED_AUTO_DETECT", autoDetect)
        excludeLanguage = bundle.getString("EXTRA_EXCLUDE_LANGUAGE_TAG", excludeLanguage)
        isOnlySelectLangauge = bundle.getBoolean("EXTRA_ONLY_SELECT_LANGUAGE", isOnlySelectLangauge)
        defaultSelectLangauge = bundle.getString("EXTRA_SELECT_LANGUAGE_TAG", defaultSelectLangauge)
        canSelectedItemClicked = bundle.getBoolean("EXTRA_SELECTED_ITEM_CLICKED", canSelectedItemClicked)
    }


    private fun initView() {
        // Calls interAd.onResume on Dispatchers.Default, then switches to Main for
        // notifyDataSetChanged, since adapter calls must run on the main thread.
        lifecycleScope.launch(Dispatchers.Default) {
            TranscribeManager.instance.interAd?.onResume()
            withContext(Dispatchers.Main) {
                voipAreaAdapter?.notifyDataSetChanged()
            }
        }

        binding.uv.setOnClickListener {
            // Hides the keyboard and waits 500 ms if ux still has focus before finishing. Both
            // selection observers below use the same hide, wait, finish sequence.
            lifecycleScope.launch {
                hideSoftKeyboard()
                if (binding.ux.isFocused) delay(500)
                activity?.finish()
            }
        }

        binding.ux.addTextChangedListener(this)
        binding.ux.setOnFocusChangeListener { _, _ -> }
    }

    private fun initObserver() {
        // apply returns the view model itself, so the `?: return` only applies when viewModel is
        // null, and then nothing is observed.
        viewModel?.apply {
            getLetterShowLiveData().observe(viewLifecycleOwner) {
                binding.uy.visibility = if (it) View.VISIBLE else View.GONE
            }
            getAreaListLiveData().observe(viewLifecycleOwner) {
                updateSourceLanguageList(it)
            }
            getLetterIndexLiveData().observe(viewLifecycleOwner) {
                setupLetterSidebar(it)
            }
            // A content value of true finishes with RESULT_OK and no data. Only the toast-event
            // path below returns a tag in EXTRA_SELECT_LANGUAGE_TAG.
            getEventLiveData().observe(viewLifecycleOwner) {
                if (it?.content == true) {
                    lifecycleScope.launch {
                        hideSoftKeyboard()
                        if (binding.ux.isFocused) delay(500)
                        unnamed.getApplication()?.let {
                            EventTracker.track(it, "CO_call_dialpad_country_success")
                        }
                        activity?.setResult(Activity.RESULT_OK, null)
                        activity?.finish()
                    }
                }
            }
            getToastEventLiveData().observe(viewLifecycleOwner) {
                it?.content?.let {
                    lifecycleScope.launch {
                        hideSoftKeyboard()
                        if (binding.ux.isFocused) delay(500)
                        activity?.setResult(
                            Activity.RESULT_OK,
                            Intent().putExtra("EXTRA_SELECT_LANGUAGE_TAG", it)
                        )
                        activity?.finish()
                    }
                }
            }
        } ?: return
    }

    private fun setupLetterSidebar(letterIndexMap: Map<String, Int>) {
        // False sorts before true, so "#" goes last and the other keys follow in natural order.
        // For example, {"B", "#", "A"} becomes A, B, #.
        val letters = letterIndexMap.keys.sortedWith(compareBy<String> { it == "#" }.thenBy { it })
        binding.uy.setLetters(letters)
        // Looks up the chosen letter's position and scrolls so that row sits at the top with
        // offset 0. Letters missing from the map, or a layout manager that is not a
        // LinearLayoutManager, do nothing.
        binding.uy.onLetterSelected = { letter ->
            letterIndexMap[letter]?.let { position ->
                binding.uz.layoutManager?.let { layoutManager ->
                    if (layoutManager is LinearLayoutManager) {
                        layoutManager.scrollToPositionWithOffset(position, 0)
                    }
                }
            }
        }
    }

    /**
     * The adapter, the null item animator and the layout manager are set once, on the first list.
     * If context is null, that list is dropped.
     */
    private fun updateSourceLanguageList(list: List<VoipAreaInfo>) {
        val listSize = list.size
        context?.let {
            if (voipAreaAdapter == null) {
                voipAreaAdapter = VoipAreaAdapter(DIFF_CALLBACK, viewModel)
                binding.uz.itemAnimator = null
                binding.uz.adapter = voipAreaAdapter
                binding.uz.layoutManager = LinearLayoutManager(it)
            }
            // The commit callback forces a full rebind after each diff is applied, so rows are
            // redrawn even when the new list equals the old one.
            voipAreaAdapter?.submitList(list) {
                voipAreaAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun filter(key: String) {
        val trimKey = key.trim()
        val isKeyEmpty = trimKey.isEmpty()

        // uy's visibility only follows the search key when isLanguageSupported returns true.
        // Otherwise this method leaves it as it is.
        if (viewModel?.isLanguageSupported() == true) {
            binding.uy.visibility = if (isKeyEmpty) View.VISIBLE else View.GONE
        }

        filterLiveData?.removeObservers(viewLifecycleOwner)
        // A null or empty source list ends the method with no change to the shown list.
        viewModel?.getAllAreaList()?.let { srcList ->
            if (srcList.isNotEmpty()) {
                // A blank or whitespace-only key asks the view model to refresh the full list and
                // hides uw, without running a filter.
                if (isKeyEmpty) {
                    viewModel?.refreshAreaList()
                    binding.uw.visibility = View.GONE
                    return
                }

                // Entries are deduplicated by "code : name", and the first match wins. For
                // example, two entries with code US and the same name but different dial codes
                // produce only the first.
                val filterKeyList = mutableSetOf<String>()
                filterScope(srcList) {
                    val mDisplayName = it.name
                    val mCode = it.code
                    val mDialCode = it.dial_code ?: ""

                    val filterKey = "$mCode : $mDisplayName"
                    Log.w(TAG, " mDisplayName: $mDisplayName | filterKey : $filterKey")
                    // The name match ignores case. The dial-code match is case-sensitive, and a
                    // null dial code counts as "". Both use the untrimmed key, while the emptiness
                    // check above used the trimmed one.
                    val conditionFilter =
                        (mDisplayName.contains(key, ignoreCase = true) || mDialCode.contains(
                            key
                        )) && filterKeyList.add(filterKey)
                    conditionFilter
                }.apply {
                    // This runs before observe starts the builder, so the set is still empty when
                    // the predicate begins filling it.
                    filterKeyList.clear()
                    filterLiveData = this
                }.observe(viewLifecycleOwner) { listMaps ->
                    viewModel?.postAreaList(listMaps)
                    // uw is visible only when the filtered result is null or empty.
                    binding.uw.visibility = if (!listMaps.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            }

        }

    }


    // 在后台线程过滤集合，结果以 LiveData 发出
    private fun <T> filterScope(collections: Collection<T>, predicate: (T) -> Boolean) =
        liveData {
            // The liveData block starts when the LiveData gains an active observer. The filtering
            // runs on Default and the emit runs back on Main. The predicate therefore must not
            // touch views.
            emit(withContext(Dispatchers.Default) { collections.filter(predicate) })
        }

    private fun saveLanguageTag() {
        getCtx()
    }

    override fun afterTextChanged(s: Editable?) {
        // Every edit re-runs filter with the whole current text. A null Editable is ignored.
        s?.let { filter(it.toString()) }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentVoipAreaBinding.bind(view)
        // ViewModelProvider(this) scopes the view model to this fragment, but init is still called
        // each time a view is created.
        viewModel = ViewModelProvider(this)[VoipAreaViewModel::class.java]
        viewModel?.init()
        initView()
        initObserver()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveParamArgs(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments win over savedInstanceState. If both are missing, the field defaults stay.
        val bundle = arguments ?: savedInstanceState ?: return
        initParamArgs(bundle)
    }

    /**
     * The keys written here are the ones initParamArgs reads, so a saved bundle can be read back
     * by it.
     */
    private fun saveParamArgs(bundle: Bundle) {
        bundle.putBoolean("sourceAndTargetCanEqual", sourceAndTargetCanEqual)
        bundle.putBoolean("EXTRA_ENABLED_AUTO_DETECT", autoDetect)
        bundle.putString("EXTRA_EXCLUDE_LANGUAGE_TAG", excludeLanguage)
        bundle.putBoolean("EXTRA_ONLY_SELECT_LANGUAGE", isOnlySelectLangauge)
        bundle.putString("EXTRA_SELECT_LANGUAGE_TAG", defaultSelectLangauge)
    }

    override fun onPause() {
        super.onPause()
        // Pausing hides the keyboard so it does not stay open over another screen.
        hideSoftKeyboard()
        saveLanguageTag()
    }

    override fun onResume() {
        super.onResume()
        // The letter-show check runs again on every resume.
        viewModel?.checkLetterShow()
    }

    override fun onDestroyView() {
        // The keyboard is hidden before super.onDestroyView while ux and its window token can
        // still be reached.
        hideSoftKeyboard()
        super.onDestroyView()

        // The adapter field outlives the view, so its list is emptied here.
        voipAreaAdapter?.submitList(emptyList()) // 清空 ListAdapter 数据

        binding.ux.removeTextChangedListener(this)

    }

    fun hideSoftKeyboard() {
        // ux's window token is tried first, then the token of the activity's focused view.
        // requireActivity throws if the fragment is not attached.
        val windowToken = binding.ux.windowToken ?: requireActivity().currentFocus?.windowToken
        windowToken?.let {
            val inputMethodManager =
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(it, 0)
        }
    }

    companion object {
        /**
         * Both checks use equals, so an entry whose fields changed is treated as a removal plus an
         * insertion, not as an update.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<VoipAreaInfo>() {
            override fun areItemsTheSame(oldItem: VoipAreaInfo, newItem: VoipAreaInfo) =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: VoipAreaInfo, newItem: VoipAreaInfo) =
                oldItem == newItem
        }

        fun newInstance(
            autoDetect: Boolean,
            excludeLanguage: String?,
            sourceAndTargetCanEqual: Boolean,
            isOnlySelectLangauge: Boolean,
            defaultSelectLangauge: String?,
            canSelectedItemClicked: Boolean
        ) =
            CountryCodeFragment().apply {
                // These keys match the ones initParamArgs reads, so the values given here become
                // the fragment's options in onCreate.
                arguments = Bundle().apply {
                    putBoolean("EXTRA_ENABLED_AUTO_DETECT", autoDetect)
                    putString("EXTRA_EXCLUDE_LANGUAGE_TAG", excludeLanguage)
                    putBoolean("sourceAndTargetCanEqual", sourceAndTargetCanEqual)
                    putBoolean("EXTRA_ONLY_SELECT_LANGUAGE", isOnlySelectLangauge)
                    putString("EXTRA_SELECT_LANGUAGE_TAG", defaultSelectLangauge)
                    putBoolean("EXTRA_SELECTED_ITEM_CLICKED", canSelectedItemClicked)
                }
            }
    }

}
