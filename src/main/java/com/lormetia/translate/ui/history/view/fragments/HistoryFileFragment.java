/*
 * History page for file entries, which creates a fresh HistoryFile mode for each fragment instance
 * once the base onCreate has run.
 */
package com.lormetia.translate.ui.history.view.fragments;

import android.os.Bundle;

import com.lormetia.translate.ui.history.mode.HistoryFile;

// 文件
public final class HistoryFileFragment extends HistoryItemBaseFragment {

    public static final int $stable = 8;

    public HistoryFileFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMIHistoryMode(new HistoryFile());
    }
}
