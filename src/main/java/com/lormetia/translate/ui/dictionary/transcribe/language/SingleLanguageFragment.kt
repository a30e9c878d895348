/*
 * Shows a searchable list of language codes and returns the chosen code to its host activity as an
 * OK result under KEY_RESULT_DATA. newInstance packs the title, the list, an optional recent list
 * and an optional confirm mode into arguments, which onCreate reads back before onViewCreated
 * builds the LanguageListAdapter. Each edit of the search field stores the text in pendingQuery
 * and posts a delayed message to a background HandlerThread, whose filter pass matches names and
 * codes and hands the result to the adapter on the main thread. With confirm mode 1 or 2 a tap
 * only marks a selection; otherwise a tap finishes the activity at once.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.cylerex.translate.language.languageDisplayName
import com.cylerex.translate.language.languageDisplayNameV2
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.activity.setRippleForeground
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.OnLanguageSelectedListener
import unnamed.SingleLanguageBinding
import unnamed.applyOutlineProvider

class SingleLanguageFragment : BaseFragment(), OnLanguageSelectedListener, TextWatcher {

    private var title: String? = null
    private var languages: ArrayList<String>? = null
    private var recent: ArrayList<String>? = null
    /**
     * Null means a tap returns the result at once, 1 adds a confirm button that must be pressed,
     * and 2 marks the tapped item without that button.
     */
    private var ensureType: Int? = null
    private lateinit var binding: SingleLanguageBinding
    private var adapter: LanguageListAdapter? = null
    private var filterHandler: Handler? = null
    private var filterThread: HandlerThread? = null
    /**
     * Written on the main thread and read on the filter thread, so the filter pass sees the latest
     * text rather than the text at the time the message was posted.
     */
    @Volatile
    private var pendingQuery: String = ""

    companion object {
        const val KEY_RESULT_DATA = "data"

        const val KEY_ENSURE_TYPE_V1 = 1
        const val KEY_ENSURE_TYPE_V2 = 2
        private const val ARG_KEY_TITLE = "ARG_KEY_TITLE"
        private const val ARG_KEY_LANGUAGES = "ARG_KEY_LANGUAGES"
        private const val ARG_KEY_RECENT = "ARG_KEY_RECENT"
        private const val ARG_KEY_ENSURE = "ARG_KEY_ENSURE"
        private const val MSG_FILTER = 10

        fun newInstance(
            title: String,
            languages: ArrayList<String>,
            recent: ArrayList<String>?,
            ensureType: Int?
        ): SingleLanguageFragment {
            val fragment = SingleLanguageFragment()
            val args = Bundle()
            args.putStringArrayList(ARG_KEY_LANGUAGES, languages)
            if (recent != null) {
                args.putStringArrayList(ARG_KEY_RECENT, recent)
            }
            args.putString(ARG_KEY_TITLE, title)
            // A missing type leaves the key out, and onCreate then reads the default 0 and turns
            // it into null.
            if (ensureType != null) {
                args.putInt(ARG_KEY_ENSURE, ensureType)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: return
        this.title = args.getString(ARG_KEY_TITLE)
        // Zero or negative values become null, so only positive types switch on a confirm mode.
        this.ensureType = args.getInt(ARG_KEY_ENSURE, 0).let {
            if (it > 0) it else null
        }
        this.languages = args.getStringArrayList(ARG_KEY_LANGUAGES)
        this.recent = args.getStringArrayList(ARG_KEY_RECENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SingleLanguageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Pending filter messages are dropped before the thread quits so no filter pass runs for a
        // destroyed view; afterTextChanged rebuilds both if text changes again.
        filterHandler?.removeCallbacksAndMessages(null)
        filterHandler = null
        filterThread?.quitSafely()
        filterThread = null

        super.onDestroyView()
        // binding is lateinit and still holds the old views here, so removing the listener after
        // super still reaches the same search field.
        binding.searchEdit.removeTextChangedListener(this)
    }

    override fun onItemClick(itemData: String) {
        when (ensureType) {
            // The result is not sent here; it is sent from onClickEnsure once the now enabled
            // button is pressed.
            KEY_ENSURE_TYPE_V1 -> {
                adapter?.select(itemData, ensureType)
                ensureEnableV1()
                return
            }

            // Only marks the item; finishing is left to onItemClickEnsure.
            KEY_ENSURE_TYPE_V2 -> {
                adapter?.select(itemData, ensureType)
                return
            }

            else -> activity?.let { activity ->
                val intent = Intent().also { it.putExtra(KEY_RESULT_DATA, itemData) }
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }

    /**
     * Returns the item and finishes the activity whatever ensureType is.
     */
    override fun onItemClickEnsure(itemData: String) {
        activity?.let { activity ->
            val intent = Intent().also { it.putExtra(KEY_RESULT_DATA, itemData) }
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titleTxt.let {
            // A null or empty title hides the header instead of showing a blank line.
            it.text = title ?: ""
            it.visibility = if (it.text.isNotEmpty()) View.VISIBLE else View.GONE
        }

        adapter = LanguageListAdapter(languages, this, recent)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.searchEdit.addTextChangedListener(this)
        //Ensure V1
        ensureType.let {
            // A null ensureType compares unequal to 1, so the button stays hidden outside V1 mode.
            val needShow = it == KEY_ENSURE_TYPE_V1
            binding.ensure.visibility = if (needShow) View.VISIBLE else View.GONE
            binding.ensureClick.visibility = (if (needShow) View.VISIBLE else View.GONE)

            // Outline, ripple and click handling are set up only in V1 mode, and the button starts
            // disabled until a tap in onItemClick enables it.
            if (binding.ensure.visibility == View.VISIBLE) {
                applyOutlineProvider(MyViewOutlineProvider(type = 5), binding.ensureClick)
                context?.let { c -> c.setRippleForeground(binding.ensureClick) }
                binding.ensureClick.setOnClickListener { onClickEnsure() }
                ensureDisableV1()
            }
        }
    }

    private fun onClickEnsure() {
        // Does nothing while the adapter reports no selection.
        adapter?.currentSelection()?.let { data ->
            activity?.let { activity ->
                val intent = Intent().also { it.putExtra(KEY_RESULT_DATA, data) }
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }

    private fun ensureEnableV1() {
        binding.ensure.isEnabled = true
        binding.ensureClick.isEnabled = true
    }

    private fun ensureDisableV1() {
        binding.ensure.isEnabled = false
        binding.ensureClick.isEnabled = false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        //empty
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        //empty
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as an empty query, which makes filter restore the full list.
        pendingQuery = s?.toString() ?: ""
        if (filterHandler == null) {
            initFilterHandler()
        }
        filterHandler?.let { handler ->
            handler.removeMessages(MSG_FILTER)
            // Removing the previous message first debounces typing: entering "fr" within 100 ms
            // runs one filter pass with "fr" instead of one for "f" as well.
            handler.sendEmptyMessageDelayed(MSG_FILTER, 100)
        }
    }

    private fun initFilterHandler() {
        // Created lazily on the first text change and torn down in onDestroyView.
        filterThread = HandlerThread("ht_filter")
        filterThread?.start()
        var looper = filterThread?.looper
        // If the thread has no looper the handler falls back to the main looper, and filtering
        // then runs on the UI thread.
        if (looper == null) {
            looper = Looper.getMainLooper()
        }
        filterHandler = object : Handler(looper!!) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == MSG_FILTER) {
                    filter()
                }
            }
        }
    }

    private fun filter() {
        // Read once so the whole pass uses one query even if the user keeps typing.
        val filter = pendingQuery
        if (filter.isEmpty()) {
            lifecycleScope.launch(Dispatchers.Main) {
                // The false flag goes with the full, unfiltered list; filtered results pass true.
                adapter?.refresh(languages, false)
            }
            return
        }
        // A detached fragment has no resources for display names, so the pass is skipped without
        // updating the list.
        val context = context ?: return
        val filterList = ArrayList<String>()
        languages?.forEach { language ->
            var displayName = context.resources.languageDisplayNameV2(language)
            val localName = context.resources.languageDisplayName(language)
            // When the two name forms differ, both are matched as "localName(displayName)", so a
            // query hits either form. For example, a query "port" matches any language whose
            // combined name contains it, ignoring case.
            if (displayName != localName) {
                displayName = "${localName}(${displayName})"
            }
            // Names match anywhere in the text while codes match only as a prefix, both ignoring
            // case: a query "en" keeps code "en-US" through the prefix test.
            if (displayName.contains(filter, true)
                || language.startsWith(filter, true)) {
                filterList.add(language)
            }
        }
        // Posted to the main thread because the adapter must only be changed there, while this
        // loop ran on the filter thread.
        lifecycleScope.launch(Dispatchers.Main) {
            adapter?.refresh(filterList, true)
        }
    }

}
