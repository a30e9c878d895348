/*
 * Holds typed references to the agent chat screen's views. inflate builds the layout with no
 * parent, and bind looks up each view by id, wrapping the included language bar in its own nested
 * binding. findViewById results are stored as they come, so a missing id leaves a null field here
 * instead of failing. The root must be a LinearLayout because bind casts it.
 */
package com.lormetia.translate.ui.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lormetia.translatf.R;

/**
 * Views of the activity_intelligence_agent layout (the AI agent chat screen), with its included
 * language bar.
 */
public final class ActivityIntelligenceAgentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView btnBack;
    public final TextView tvTitle;
    public final ImageView ivHistory;
    /**
     * This is a nested binding rather than a view, so callers reach the two language labels
     * through it, and its root is the include's own layout.
     */
    public final LanguageBar languageBar;
    public final RecyclerView recyclerView;
    public final ProgressBar loadingView;
    public final ImageView ivCamera;
    public final EditText editText;
    public final ImageView ivSend;

    private ActivityIntelligenceAgentBinding(LinearLayout rootView, ImageView btnBack, TextView tvTitle, ImageView ivHistory, LanguageBar languageBar, RecyclerView recyclerView, ProgressBar loadingView, ImageView ivCamera, EditText editText, ImageView ivSend) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.tvTitle = tvTitle;
        this.ivHistory = ivHistory;
        this.languageBar = languageBar;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
        this.ivCamera = ivCamera;
        this.editText = editText;
        this.ivSend = ivSend;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityIntelligenceAgentBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root comes back detached, and the caller
        // attaches it itself, for example through setContentView.
        return bind(inflater.inflate(R.layout.activity_intelligence_agent, null, false));
    }

    public static ActivityIntelligenceAgentBinding bind(View view) {
        // This cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new ActivityIntelligenceAgentBinding((LinearLayout) view,
                view.findViewById(R.id.btn_back),
                view.findViewById(R.id.tvTitle),
                view.findViewById(R.id.iv_history),
                LanguageBar.bind(view.findViewById(R.id.languageBar)),
                view.findViewById(R.id.recyclerView),
                view.findViewById(R.id.loadingView),
                view.findViewById(R.id.iv_camera),
                view.findViewById(R.id.editText),
                view.findViewById(R.id.iv_send));
    }

    /** The included layout_agent_language_bar: the source and target language of a file. */
    public static final class LanguageBar implements ViewBinding {
        public final LinearLayout rootView;
        public final TextView sourceLanguageView;
        public final TextView targetLanguageView;

        private LanguageBar(LinearLayout rootView, TextView sourceLanguageView, TextView targetLanguageView) {
            this.rootView = rootView;
            this.sourceLanguageView = sourceLanguageView;
            this.targetLanguageView = targetLanguageView;
        }

        @Override
        public LinearLayout getRoot() {
            return rootView;
        }

        /**
         * The view passed in is the include's root, found by the languageBar id, so that id must
         * be on the included LinearLayout. A null view fails at the first lookup inside it.
         */
        public static LanguageBar bind(View view) {
            return new LanguageBar((LinearLayout) view,
                    view.findViewById(R.id.sourceLanguageView),
                    view.findViewById(R.id.targetLanguageView));
        }
    }
}
