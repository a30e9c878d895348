/*
 * Shows one history tab as a list. A subclass sets the mode in onCreate; the fragment gives the
 * mode a refresh emitter, observes the view model's list and the emitter, then asks the view model
 * for the first load. The adapter picks a row layout by item type and passes binding and clicks to
 * the mode, and pause and destroy are passed on to the mode as well.
 */
package com.lormetia.translate.ui.history.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lormetia.translate.ui.history.vm.HistoryItemViewModel
import unnamed.ActionItemBinding
import unnamed.BindingItem
import unnamed.BindingPayloadList
import unnamed.Event
import unnamed.HistoryMode
import unnamed.HistoryModeTextItemBinding
import unnamed.ItemHistoryEntryBinding
import unnamed.ItemHistoryImageBinding
import unnamed.ViewBinding2

/**
 * One tab of the history screen. A subclass sets [mIHistoryMode] in onCreate; the mode loads the
 * rows, binds them and handles their clicks, and asks for a reload through its refresh emitter.
 */
abstract class HistoryItemBaseFragment : Fragment() {

    /**
     * Must be set before onViewCreated; while it is null, every call to the mode is skipped and
     * the view model is handed null.
     */
    var mIHistoryMode: HistoryMode? = null

    private val viewModel by lazy { ViewModelProvider(this)[HistoryItemViewModel::class.java] }
    /**
     * Each value triggers a reload only when its consume() returns true.
     */
    private val refreshEmitter = MutableLiveData<Event<Boolean>>()
    /**
     * Created once with the fragment; every new RecyclerView from onCreateView reuses it and its
     * current items.
     */
    private val adapter = HistoryAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The list is built in code, so the tab has no layout file of its own.
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@HistoryItemBaseFragment.adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The mode gets the emitter before the observers below are attached.
        mIHistoryMode?.observeState(refreshEmitter)
        // Bound to the view's lifecycle, so observers end with the view; a null list shows as
        // empty.
        viewModel.historyListLiveData.observe(viewLifecycleOwner) { list ->
            adapter.submit(list.orEmpty())
        }
        refreshEmitter.observe(viewLifecycleOwner) { event ->
            if (event.consume() == true) viewModel.refresh(context, mIHistoryMode)
        }
        // Started last, after both observers are attached.
        viewModel.startInitialLoad(context, mIHistoryMode)
    }

    override fun onPause() {
        super.onPause()
        mIHistoryMode?.pause()
    }

    override fun onDestroy() {
        // The mode is torn down before the fragment's own teardown.
        mIHistoryMode?.destroy()
        super.onDestroy()
    }

    private inner class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.Holder>(),
        BindingPayloadList<BindingItem> {

        private var items: List<BindingItem> = emptyList()

        fun submit(list: List<BindingItem>) {
            items = list
            // Every row is rebound on each update.
            notifyDataSetChanged()
        }

        inner class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = items.size

        override fun getItemViewType(position: Int) = items[position].type

        /** Row types: 1 a date header, 2 and 3 a text or voice entry, 4 an image, 5 a file. */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val inflater = LayoutInflater.from(parent.context)
            val binding: ViewBinding = when (viewType) {
                1 -> ActionItemBinding.inflate(inflater, parent, false)
                4 -> ItemHistoryImageBinding.inflate(inflater, parent, false)
                5 -> ItemHistoryEntryBinding.inflate(inflater, parent, false)
                else -> HistoryModeTextItemBinding.inflate(inflater, parent, false)
            }
            return Holder(binding)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Rows whose binding is not a ViewBinding2 stay unbound.
            val binding = holder.binding as? ViewBinding2 ?: return
            mIHistoryMode?.bindItem(binding, items[position], position, this)
        }

        /**
         * Clicks reported for a row are handled by the mode, as are long clicks below.
         */
        override fun onClick(context: Context?, view: View, item: BindingItem) {
            mIHistoryMode?.onItemButtonClick(context, view, item)
        }

        override fun onLongClick(context: Context?, view: View, item: BindingItem) {
            mIHistoryMode?.onItemLongClick(context, view, item)
        }
    }
}
