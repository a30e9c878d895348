/*
 * Shows usage tips in a horizontal list. The adapter, layout manager and item decoration are
 * created only on the first bind of a holder, so rebinding does not stack decorations. Every bind
 * resets the layout direction and loads the tips again in a coroutine, replacing the adapter's
 * data.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.lib.base.activity.dpToPx
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.getScreenWidth
import com.lormetia.translate.ui.dictionary.transcribe.fragment.TranscribeTabDataHelper
import kotlinx.coroutines.launch
import unnamed.ExploreBaseHolder
import unnamed.ExploreUsageAdapter
import unnamed.ExploreUsageItemDecoration
import unnamed.ItemExploreUsageBinding
import unnamed.initialUsageItems
import unnamed.isRtl

class ExploreUsageHolder(binding: ItemExploreUsageBinding) : ExploreBaseHolder(binding.getRoot()) {
    private val binding: ItemExploreUsageBinding

    private var adapter: ExploreUsageAdapter? = null

    init {
        this.binding = binding
    }

    override fun initData(
        data: ExploreData?,
        position: Int,
        onItemClick: (ExploreData, Int, Boolean) -> Unit,
        isExpanded: Boolean
    ) {
        super.initData(data, position, onItemClick, isExpanded)
        // The base initData has already run, but null data leaves the list unchanged.
        data ?: return
        val isRtl: Boolean = isRtl()
        val ltr = !isRtl
        binding.recommendRecyclerView.setLayoutDirection(if (ltr) View.LAYOUT_DIRECTION_LTR else View.LAYOUT_DIRECTION_RTL)
        val context = binding.root.context
        // The decoration receives ltr from the first bind only, and later binds do not update it.
        if (adapter == null) {
            adapter = ExploreUsageAdapter(initialUsageItems(), onItemClick)
            val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding.recommendRecyclerView.setLayoutManager(layoutManager)
            binding.recommendRecyclerView.setAdapter(adapter)
            // The side spacing is 4.5% of the screen width, truncated to an integer. For example,
            // 1080 px gives 48.6, so 48 is used.
            var width = getScreenWidth(context!!).toFloat()
            width *= 0.045f
            binding.recommendRecyclerView.addItemDecoration(
                ExploreUsageItemDecoration(
                    12.dpToPx(), ltr,
                    width.toInt()
                )
            )
        }
        holderScope().launch {
            // The tips are fetched on every bind and replace whatever the adapter showed before.
            val items = TranscribeTabDataHelper.getUsageTips(context!!)
            val list = items
            adapter?.setData(list)
        }
    }
}
