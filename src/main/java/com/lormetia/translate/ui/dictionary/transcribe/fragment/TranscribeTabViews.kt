package com.lormetia.translate.ui.dictionary.transcribe.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lormetia.translate.R
import com.lormetia.translate.ui.views.TranscribeSwitch

/**
 * The views of the transcribe tab (layout fragment_transcribe_tab): the mode title and its
 * switch, the search bar stub, the page tabs and the pager, and the start button. [h] and [e] are
 * the mode title and the mode switch under the names the mode helpers use.
 */
class TranscribeTabViews(val root: View) {
    val titleView: View = root.findViewById(R.id.transcribe_title_layout)
    val contentView: TextView = root.findViewById(R.id.transcribe_mode_title)
    val modeSwitch: TranscribeSwitch = root.findViewById(R.id.transcribe_mode_switch)
    val searchStub: ViewStub = root.findViewById(R.id.transcribe_search_stub)
    val tabLayout: TabLayout = root.findViewById(R.id.transcribe_tab_layout)
    val viewPager: ViewPager2 = root.findViewById(R.id.transcribe_view_pager)
    val startButton: TextView = root.findViewById(R.id.transcribe_start)

    val h: TextView get() = contentView
    val e: TranscribeSwitch get() = modeSwitch

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): TranscribeTabViews =
            TranscribeTabViews(inflater.inflate(R.layout.fragment_transcribe_tab, parent, false))
    }
}
