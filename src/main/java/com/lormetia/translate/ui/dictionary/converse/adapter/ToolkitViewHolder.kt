/*
 * Binds a toolkit recommendation card: it shows the icon and title from a ToolkitBean and sets
 * three click handlers, each of which logs its own analytics event. The container switches
 * MainActivity to tab 2 with a SubDashboardFragment picked from the bean's jumpPage. The file
 * button starts FileTranslateActivity, and the recommend button sends a VoipEvent back through the
 * adapter callback.
 */
package com.lormetia.translate.ui.dictionary.converse.adapter

import android.content.Context
import com.lormetia.lib.base.eventBus.VoipEvent
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.data.model.ToolkitBean
import com.lormetia.translate.ui.dashboard.SubDashboardFragment
import com.lormetia.translate.ui.dictionary.converse.ConverseViewModel
import com.lormetia.translate.ui.file.FileTranslateActivity
import com.lormetia.translate.ui.main.MainActivity
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import unnamed.DimenHelper
import unnamed.ToolkitItemBinding
import unnamed.ViewOutlineHelper

class ToolkitViewHolder(private val binding: ToolkitItemBinding) : ConverseBaseHolder(binding.root) {
    private val context: Context = binding.root.context

    init {
        // A single provider with a 16 dp value is shared by all three outlined views.
        val outlineProvider = MyViewOutlineProvider(DimenHelper.dpToPx(16))
        ViewOutlineHelper.applyOutline(outlineProvider, binding.toolkitContainer)
        ViewOutlineHelper.applyOutline(outlineProvider, binding.fileButton)
        ViewOutlineHelper.applyOutline(outlineProvider, binding.recommendButton)
    }

    override fun bind(
        data: ConverseListData?,
        position: Int,
        model: ConverseViewModel?,
        callback: ((Any) -> Unit)?
    ) {
        // Without a ToolkitBean the icon and title keep their previous contents, but the listeners
        // are still replaced.
        val item = data?.data as? ToolkitBean
        if (item != null) {
            binding.iconView.setImageResource(item.icon)
            binding.titleView.text = item.title
        }
        // The holder's context must be a MainActivity for the cast in this listener to succeed.
        binding.toolkitContainer.setOnClickListener {
            // jumpPage 10, 22, 13, 15 and 8 each open the matching sub page, so 13 opens
            // forPage13; any other value, or a missing item, opens the default page.
            val jumpId = item?.jumpPage
            if (jumpId == 10) {
                (context as MainActivity).selectedTab(2, subTab = SubDashboardFragment.forPage10())
            } else if (jumpId == 22) {
                (context as MainActivity).selectedTab(2, subTab = SubDashboardFragment.forPage22())
            } else if (jumpId == 13) {
                (context as MainActivity).selectedTab(2, subTab = SubDashboardFragment.forPage13())
            } else if (jumpId == 15) {
                (context as MainActivity).selectedTab(2, subTab = SubDashboardFragment.forPage15())
            } else if (jumpId == 8) {
                (context as MainActivity).selectedTab(2, subTab = SubDashboardFragment.forPage8())
            } else {
                (context as MainActivity).selectedTab(2, subTab = SubDashboardFragment.forDefaultPage())
            }
            context.logEvent("DC_recommend_click_1")
        }
        binding.fileButton.setOnClickListener {
            FileTranslateActivity.start(context)
            context.logEvent("DC_recommend_click_2")
        }
        binding.recommendButton.setOnClickListener {
            // The event object goes through the callback, so the adapter's owner decides how to
            // handle it; with no callback only the event is logged.
            callback?.invoke(VoipEvent())
            context.logEvent("DC_recommend_click_3")
        }
    }
}
