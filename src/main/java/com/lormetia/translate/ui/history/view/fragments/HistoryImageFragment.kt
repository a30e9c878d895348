package com.lormetia.translate.ui.history.view.fragments

import android.os.Bundle
import com.lormetia.translate.ui.history.mode.HistoryImage

/** The photo translation tab of the history screen. */
class HistoryImageFragment : HistoryItemBaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mIHistoryMode = HistoryImage()
    }
}
