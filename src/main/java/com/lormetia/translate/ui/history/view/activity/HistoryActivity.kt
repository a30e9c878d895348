/*
 * Shows the history as a pager with one tab per TranslateMode, in declaration order. Each tab's
 * fragment and title come from its mode, and the page opens on the index from the intent.
 */
package com.lormetia.translate.ui.history.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.translate.ui.history.data.TranslateMode
import com.lormetia.translatf.R
import unnamed.createFragment
import unnamed.getTabTitle

/**
 * The translation history: one tab per [TranslateMode] (text, voice, image, document, audio),
 * opened on the tab whose ordinal the caller passes.
 */
class HistoryActivity : BaseActivity() {

    companion object {
        private const val KEY_TAB = "key_tab"

        @JvmStatic
        fun start(context: Context, index: Int) {
            val intent = Intent(context, HistoryActivity::class.java).putExtra(KEY_TAB, index)
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun openHistory(context: Context, index: Int) = start(context, index)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)
        // The order of values() is the tab order, so a tab index is a mode's ordinal.
        val modes = TranslateMode.values()
        val pager = findViewById<ViewPager2>(R.id.historyPager)
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = modes.size
            override fun createFragment(position: Int): Fragment = modes[position].createFragment()
        }
        TabLayoutMediator(findViewById<TabLayout>(R.id.historyTabs), pager) { tab, position ->
            tab.text = modes[position].getTabTitle()
        }.attach()
        // Out-of-range indexes are clamped: 7 opens tab 4 (AUDIO), -1 opens tab 0. Passing false
        // jumps to the tab without a scroll animation.
        pager.setCurrentItem(intent.getIntExtra(KEY_TAB, 0).coerceIn(0, modes.size - 1), false)
    }
}
