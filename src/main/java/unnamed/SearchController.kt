/*
 * Runs a search box over a transcription screen's history list. showSearchView inflates the search
 * layout on first use, shows it with the keyboard and attaches touch, tab and scroll listeners.
 * clearSearch empties the query, hides the box, restores the title and tabs and detaches those
 * listeners. Typing filters the first ConverseFragment in the fragment manager, and keyboard
 * visibility changes toggle the search view, the title and the activity's tab layout. The history
 * adapter's enabled flag is saved on attach, forced false while searching and restored on detach.
 */
package unnamed

import android.app.Activity
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.lib.base.activity.hideKeyboard
import com.lormetia.lib.base.activity.showKeyboard
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setOnDebouncedClickListener
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.ui.dictionary.transcribe.fragment.TranscribeTabViews
import com.lormetia.translate.ui.dictionary.transcribe.history.ConverseFragment
import com.lormetia.translate.ui.views.HiRecyclerView
import unnamed.ViewIds3 as ViewIds

class SearchController(
    private val activity: Activity?,
    private val fragmentHost: FragmentManager?,
    private val transcribeFragment: TranscribeTabViews?,
) {

    private var searchView: View? = null
    private var searchEdit: EditText? = null
    private var cancelButton: TextView? = null
    private var contentBackground: View? = null
    private var savedState: Boolean? = null
    /**
     * Looked up on first access and cached. A failed lookup stays null and is retried on the next
     * access. This is the activity's view, separate from transcribeFragment's tabLayout.
     */
    private var tabLayout: View? = null
        get() = field ?: activity?.findViewById<View>(ViewIds.tab_layout).also { field = it }

    /**
     * These lazy single instances let detach pass the same listener objects that attach
     * registered, so removal finds them.
     */
    private val touchListener by lazy { View.OnTouchListener { v, event -> onTouch(v, event) } }

    private val tabListener by lazy { TabListener() }
    private val textWatcher by lazy { SearchTextWatcher() }
    private val scrollListener by lazy { ScrollListener() }

    /**
     * Setting empty text fires the text watcher, which hides the cancel button and filters the
     * history with an empty query before the listeners are detached.
     */
    fun clearSearch() {
        searchEdit?.setText("")
        searchEdit?.hideKeyboard()
        searchView?.visibility = View.GONE
        transcribeFragment?.titleView?.visibility = View.VISIBLE
        tabLayout?.visibility = View.VISIBLE
        detachListeners()
    }

    fun showSearchView(viewStub: ViewStub?) {
        if (searchView == null) {
            // If inflation throws, the method returns with searchView still null, so the next call
            // tries to inflate again.
            val view = try {
                viewStub?.inflate()
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            searchView = view
            searchEdit = view?.findViewById(ViewIds.search_edit)
            cancelButton = view?.findViewById(ViewIds.cancel)
            contentBackground = view?.findViewById(ViewIds.contentBg)
            setupSearchView()
        }
        searchView?.visibility = View.VISIBLE
        attachListeners()
        searchEdit?.apply {
            visibility = View.VISIBLE
            showKeyboard()
        }
    }

    private fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Only ACTION_DOWN hides the keyboard. Returning false lets the touched view still handle
        // the event as usual.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            dismissKeyboard()
        }
        return false
    }

    private fun setupSearchView() {
        val searchView = searchView ?: return
        val contentView = contentBackground ?: return
        val searchEdit = searchEdit ?: return

        applyOutline(MyViewOutlineProvider(16.dpToPxFloat(), 3), contentView)
        searchEdit.addTextChangedListener(textWatcher)
        cancelButton?.setOnDebouncedClickListener { clearSearch() }

        val onVisibilityChanged: (Boolean, Int) -> Unit = { isVisible: Boolean, height: Int ->
            onKeyboardVisibilityChanged(searchEdit, searchView, isVisible, height)
        }
        // API 35 and newer use observeImeVisibility and older versions use observeKeyboardHeight;
        // both report to the same callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            searchEdit.observeImeVisibility(block = onVisibilityChanged)
        } else {
            searchEdit.observeKeyboardHeight(onVisibilityChanged)
        }
    }

    private fun onKeyboardVisibilityChanged(
        searchEdit: EditText,
        searchView: View,
        visibility: Boolean,
        height: Int
    ) {
        Logger.log("SearchCase", "search keyboard isShow:$visibility, height:$height")
        val text = searchEdit.text?.toString()?.trim()
        // With an empty query the box follows the keyboard: hiding the keyboard hides the box and
        // shows the title. With text present the box stays, and only a shown keyboard hides the
        // title.
        if (text.isNullOrEmpty()) {
            searchView.visibility = if (visibility) View.VISIBLE else View.GONE
            transcribeFragment?.titleView?.visibility = if (!visibility) View.VISIBLE else View.GONE
        } else if (visibility) {
            transcribeFragment?.titleView?.visibility = View.GONE
        }
        // The activity tab layout always takes the opposite of keyboard visibility, whatever the
        // query.
        tabLayout?.visibility = if (visibility) View.GONE else View.VISIBLE
    }

    private fun dismissKeyboard() {
        searchEdit?.hideKeyboard()
    }

    private fun attachListeners() {
        attachTouchListener(touchListener)

        transcribeFragment?.tabLayout?.addOnTabSelectedListener(tabListener)

        val historyFragment = fragmentHost?.getFragments()?.firstNotNullOfOrNull {
            it as? ConverseFragment
        }
        val recyclerView = historyFragment?.view?.findViewById<HiRecyclerView>(
            ViewIds.recycler_history
        )
        recyclerView?.stopScroll()
        recyclerView?.addOnScrollListener(scrollListener)
        recyclerView?.setOnTouchListener(touchListener)

        val adapter = recyclerView?.adapter as? ConverseFragmentAdapter ?: return
        // The flag is saved only when nothing is saved yet, so a second attach before detach does
        // not record the forced false as the original value.
        if (savedState == null) savedState = adapter.enabled
        adapter.enabled = false
    }

    private fun detachListeners() {
        attachTouchListener(null)

        transcribeFragment?.tabLayout?.removeOnTabSelectedListener(tabListener)
        val historyFragment = fragmentHost?.getFragments()?.firstNotNullOfOrNull {
            it as? ConverseFragment
        }
        val recyclerView = historyFragment?.view?.findViewById<HiRecyclerView>(
            ViewIds.recycler_history
        )
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView?.setOnTouchListener(null)
        // The saved flag is restored only if attach found the adapter, then cleared so the next
        // attach saves it afresh.
        savedState?.let { state ->
            (recyclerView?.adapter as? ConverseFragmentAdapter)?.enabled = state
        }
        savedState = null
    }

    private fun attachTouchListener(listener: View.OnTouchListener?) {
        activity?.findViewById<View>(ViewIds.title_layout)?.setOnTouchListener(listener)
        transcribeFragment?.tabLayout?.setOnTouchListener(listener)
    }

    /**
     * Does nothing when the fragment manager holds no ConverseFragment.
     */
    private fun filterHistory(text: CharSequence) {
        val historyFragment = fragmentHost?.getFragments()?.firstNotNullOfOrNull {
            it as? ConverseFragment
        } ?: return
        historyFragment.filter(text)
    }

    /**
     * Only the unselect callback acts: it ends the search.
     */
    inner class TabListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {}

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            clearSearch()
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }

    inner class SearchTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Trimmed text drives both steps, so a whitespace-only query such as "  " hides the
            // cancel button and filters with an empty string.
            val text = s?.trim() ?: return
            cancelButton?.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
            filterHistory(text)
        }

        override fun afterTextChanged(s: Editable?) {}

    }

    inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only vertical movement dismisses the keyboard; a horizontal-only scroll with dy 0
            // leaves it open.
            if (dy != 0) {
                dismissKeyboard()
            }
        }
    }
}
