/*
 * BaseFragment subclass that declares only a private ConverseFragmentViewModel field and no
 * methods of its own.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment;

import com.lormetia.lib.base.activity.BaseFragment;
import com.lormetia.translate.ui.dictionary.transcribe.history.ConverseFragmentViewModel;

public final class TranscribeTabHistoryFragment extends BaseFragment {
    private ConverseFragmentViewModel converseViewModel;
}
