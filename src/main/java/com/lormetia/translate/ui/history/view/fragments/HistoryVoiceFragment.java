/*
 * History page for voice entries under one parent: onCreate reads the parent id from the fragment
 * arguments, logs it and builds a HistoryVoice mode for that id.
 */
package com.lormetia.translate.ui.history.view.fragments;

import android.os.Bundle;

import com.lormetia.translate.ui.history.mode.HistoryVoice;

import unnamed.Logger2;

// 语音
public final class HistoryVoiceFragment extends HistoryItemBaseFragment {

    public static final int $stable = 8;
    public HistoryVoiceFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Missing arguments and a missing or null key_parentId both fall back to an empty id, so
        // HistoryVoice never gets null.
        String parentId = "";
        if (arguments != null) {
            String string = arguments.getString("key_parentId");
            if (string == null) {
                string = "";
            }
            parentId = string;
        }
        Logger2.d("BOBO_DEBUG", "HistoryVoiceFragment parentId:" + parentId);
        setMIHistoryMode(new HistoryVoice(parentId));
    }
}
