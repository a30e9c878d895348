/*
 * History page for text entries, which sets a new HistoryText mode in onCreate and clears it in
 * onDestroy.
 */
package com.lormetia.translate.ui.history.view.fragments;

import android.os.Bundle;

import com.lormetia.translate.ui.history.mode.HistoryText;

// 文本
public final class HistoryTextFragment extends HistoryItemBaseFragment {

    public static final int $stable = 8;
    public HistoryTextFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMIHistoryMode(new HistoryText());
    }

    @Override
    public void onDestroy() {
        // The mode is cleared so the fragment keeps no reference to it after destruction.
        setMIHistoryMode(null);
        super.onDestroy();
    }
}
