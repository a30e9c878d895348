/*
 * Renders the header row of the agent list, either a greeting or a setup guide, and reports
 * presses on its three buttons. bind chooses the variant by type: a positive type shows only the
 * centred setup guide, while zero or a negative type shows the greeting, its images and the
 * overlay-permission group. Every button click reaches onItemClickListener with position 0 and no
 * entity, so the listener has to tell the buttons apart by the view it receives.
 */
package com.lormetia.translate.ui.dashboard.viewHolder

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.tool.DataHelper
import com.lormetia.translatf.R
import unnamed.IntelligenceAgentEntity
import unnamed.IntelligenceAgentItemDefaultBinding
import unnamed.OnItemClickListener

class IntelligenceAgentItemDefaultViewHolder(
    var binding: IntelligenceAgentItemDefaultBinding,
    var onItemClickListener: OnItemClickListener<IntelligenceAgentEntity, RecyclerView.ViewHolder>? = null
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    init {
        binding.button1.setOnClickListener(this)
        binding.button2.setOnClickListener(this)
        binding.button3.setOnClickListener(this)
    }

    fun bind(type: Int) {
        val mContext: Context = binding.tvHiName.context
        if (type > 0) {
            binding.tvSetupGuide.text = DataHelper.getSetupGuideText(binding.tvHiName.context)
            binding.tvSetupGuide.gravity = Gravity.CENTER
            // ui
            binding.tvHiName.visibility = View.GONE
            binding.imgCollo.visibility = View.GONE
            binding.tvHiCollo.visibility = View.GONE
            binding.groupOverlayPermission.visibility = View.GONE

            return
        }

        // Only the gravity is reset on this path; tvSetupGuide keeps whatever text the layout or
        // an earlier positive-type bind gave it.
        binding.tvSetupGuide.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        // ui
        binding.tvHiName.visibility = View.VISIBLE
        binding.imgCollo.visibility = View.VISIBLE
        binding.tvHiCollo.visibility = View.VISIBLE
        binding.groupOverlayPermission.visibility = View.VISIBLE
        // The format string receives getGreeting's result as its first argument and an empty
        // string as its second.
        binding.tvHiName.text =
            String.format(
                mContext.resources.getString(R.string.intelligence_agent_hi_name),
                getGreeting(mContext),
                ""
            )
    }

    //按钮点击事件
    override fun onClick(v: View?) {
        this.onItemClickListener?.onItemClick(
            v,
            0,
            null,
            this@IntelligenceAgentItemDefaultViewHolder
        )
    }
}
