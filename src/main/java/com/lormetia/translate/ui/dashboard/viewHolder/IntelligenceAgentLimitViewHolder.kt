/*
 * Renders a limit message row in the agent chat list, plus an upgrade entry for users who are not
 * both logged in and subscribed. bind runs the base bind, reads login and subscription state from
 * SubscriptionManager, sets the entry's visibility, and renders the content as Markdown only for
 * logged-in subscribers, or as plain text otherwise. A tap on the entry opens subscription
 * management if a local subscription exists, or the subscription screen otherwise; other taps go
 * to the base onClick.
 */
package com.lormetia.translate.ui.dashboard.viewHolder

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.subscription.manager.SubscriptionManager
import unnamed.IntelligenceAgentEntity
import unnamed.IntelligenceAgentLimitBinding
import unnamed.OnItemClickListener
import unnamed.LogUtil
import io.noties.markwon.Markwon
import unnamed.TextEscaper

class IntelligenceAgentLimitViewHolder(
    binding: IntelligenceAgentLimitBinding,
    itemListener: OnItemClickListener<IntelligenceAgentEntity, RecyclerView.ViewHolder>? = null,
    touchCallback: ((view: View, downX: Float, downY: Float) -> Unit)? = null
) : IntelligenceAgentBaseViewHolder<IntelligenceAgentLimitBinding>(binding, itemListener, touchCallback) {

    init {
        // The entry's clicks come to this holder, so onClick checks for that view before falling
        // back to the base handler.
        binding.llGetPro.setOnClickListener(this)
    }

    override fun bind(data: IntelligenceAgentEntity, position: Int, isLast: Boolean, isPlaying: Boolean, markdownRenderer: Markwon?) {
        super.bind(data, position, isLast, isPlaying, markdownRenderer)
        val sub = SubscriptionManager
        val isLoginUser = sub.isLoggedIn()
        val isSubscriptionUser = sub.isSubscriptionUser()
        LogUtil.log("IntelligenceAgentLimitViewHolder", "bind isLoginUser:$isLoginUser isSubscriptionUser:$isSubscriptionUser")
        // The upgrade entry is only shown to users who are not both logged in and subscribed
        binding.llGetPro.isVisible = !(isLoginUser && isSubscriptionUser)
        val content = data.content
        if (markdownRenderer != null && isLoginUser && isSubscriptionUser) {
            val text = MarkdownPlugin.logOrigin(TextEscaper.escape(content))
            markdownRenderer.setMarkdown(binding.tvContent, text)
            // Stores the rendered plain text of the view, not the Markdown source; on the
            // plain-text branch audioPlayContent is left untouched.
            data.audioPlayContent = binding.tvContent.text?.toString() ?: ""
        } else {
            binding.tvContent.text = content
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.llGetPro) {
            if (SubscriptionManager.isLocalSubscribed()) {
                RouterManager.startSubscriptionManagement(v?.context)
            } else {
                RouterManager.startSubscription(v?.context)
            }
        } else {
            super.onClick(v)
        }
    }
}
