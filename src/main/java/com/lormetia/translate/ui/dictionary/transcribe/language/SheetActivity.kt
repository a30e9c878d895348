/*
 * Shows a language picker screen whose content depends on the intent's action. The companion
 * builds the intents: createLanguageIntent and launchLanguageSheet mark them with ACTION_LANGUAGE
 * and pass the many EXTRA_ options, while the createSingleLanguageIntent variants mark them with
 * ACTION_LANGUAGE_SINGLE and pass a language list, title, optional recent list and optional ensure
 * value. onCreate sets the layout, then routes by action to showLanguageSheet or
 * showSingleLanguageSheet, which read back the same keys and put LanguageFragment or
 * SingleLanguageFragment into sheet_container. Key strings must match exactly between writer and
 * reader; an intent with any other action shows no fragment.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.startActivity as startActivityExt
import com.lormetia.lib.base.activity.startActivityForResult as startActivityForResultExt
import unnamed.ActivitySheetBinding
import com.lormetia.translatf.R
import unnamed.ViewIds3

class SheetActivity : BaseActivity() {
    /**
     * Each key here is written by a factory below and read back in a show method; renaming one
     * side alone silently drops the value.
     */
    companion object {
        private const val ACTION_LANGUAGE = "com.cylerex.translate.ui.main.ACTION_LANGUAGE"
        private const val ACTION_LANGUAGE_SINGLE = "ACTION_LANGUAGE_SINGLE"
        private const val KEY_LANGUAGE_LIST = "KEY_LANGUAGE_LIST"
        private const val KEY_RECENT_LIST = "KEY_RECENT_LIST"
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_ENSURE = "KEY_ENSURE"

        /**
         * 创建用于多语言选择的 Intent
         */
        fun createLanguageIntent(
            context: Context,
            languageType: Int,
            isEnabledAutoDetect: Boolean = false,
            excludeLanguageTag: String? = null,
            recentLanguageList: ArrayList<String> = arrayListOf(),
            sourceAndTargetCanEqual: Boolean = false,
            isOnlySelectLanguage: Boolean = false,
            defaultSelectLangauge: String = "",
            selectedItemClicked: Boolean = false
        ): Intent {
            // setPackage keeps the intent inside this app, and the action chooses the branch in
            // onCreate.
            return Intent(context, SheetActivity::class.java).apply {
                action = ACTION_LANGUAGE
                setPackage(context.packageName)

                // 将所有参数传递给 Activity 本身
                putExtra("EXTRA_LANGUAGE_TYPE", languageType)
                putExtra("EXTRA_ENABLED_AUTO_DETECT", isEnabledAutoDetect)
                putExtra("EXTRA_EXCLUDE_LANGUAGE_TAG", excludeLanguageTag)
                // This key has no EXTRA_ prefix; showLanguageSheet reads the same literal, so both
                // must change together.
                putExtra("sourceAndTargetCanEqual", sourceAndTargetCanEqual)
                putStringArrayListExtra("EXTRA_RECENT_LANGUAGE_LIST", recentLanguageList)
                // 将单选参数也传给 Activity
                putExtra("EXTRA_ONLY_SELECT_LANGUAGE", isOnlySelectLanguage)
                putExtra("EXTRA_SELECT_LANGUAGE_TAG", defaultSelectLangauge)
                // 将 selectedItemClicked 放入 Intent
                putExtra("EXTRA_SELECTED_ITEM_CLICKED", selectedItemClicked)

                // Starting an activity from a context that is not an Activity needs a new task
                // flag.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
        }

        /**
         * 创建并启动用于多语言选择的 Intent
         */
        fun launchLanguageSheet(
            context: Context,
            languageType: Int,
            isEnabledAutoDetect: Boolean,
            excludeLanguageTag: String?,
            requestCode: Int
        ) {
            // 使用工厂方法创建 Intent
            val intent = createLanguageIntent(
                context = context,
                languageType = languageType,
                isEnabledAutoDetect = isEnabledAutoDetect,
                excludeLanguageTag = excludeLanguageTag
            )

            // Only an Activity context can receive a result for requestCode; other contexts start
            // the sheet without one and requestCode is unused.
            if (context is Activity) {
                context.startActivityForResultExt(intent, requestCode)
            } else {
                context.startActivityExt(intent)
            }
        }

        /**
         * 创建用于单一语言选择的 Intent
         */
        fun createSingleLanguageIntentWithRecent(
            context: Context,
            title: String,
            languages: ArrayList<String>,
            recentList: ArrayList<String>? = null,
            ensure: Int? = null
        ): Intent = Intent(context, SheetActivity::class.java).apply {
            action = ACTION_LANGUAGE_SINGLE
            setPackage(context.packageName)
            putStringArrayListExtra(KEY_LANGUAGE_LIST, languages)
            // Left out when null, so the reader gets null and the fragment receives no recent
            // list.
            if (recentList != null){
                putStringArrayListExtra(KEY_RECENT_LIST, recentList)
            }

            putExtra(KEY_TITLE, title)
            // Left out when null; the reader treats a missing or non-positive value as null, so
            // only positive values reach the fragment.
            if (ensure != null) putExtra(KEY_ENSURE, ensure)
        }

        /**
         * 创建用于单一语言选择的 Intent (无最近列表)
         */
        fun createSingleLanguageIntent(
            context: Context,
            title: String,
            languages: ArrayList<String>,
            ensure: Int? = null
        ): Intent = createSingleLanguageIntentWithRecent(context, title, languages, null, ensure)

        /**
         * Single language choice: [recentLanguages] first, then [hiddenLanguages] (the caller's
         * languages not among the recent ones). Both go in the sheet's list, so its search finds
         * a recent language too. The sheet marks no current choice, so [selectedLanguage] is not
         * passed on.
         */
        fun createSingleLanguageIntentWithRecent(
            context: Context,
            hiddenLanguages: List<String>,
            selectedLanguage: String,
            recentLanguages: List<String>?
        ): Intent = createSingleLanguageIntentWithRecent(
            context,
            context.getString(R.string.choose_language),
            ArrayList(recentLanguages.orEmpty() + hiddenLanguages),
            recentLanguages?.let { ArrayList(it) }
        )
    }

    /**
     * Overwritten in showLanguageSheet, where a missing extra becomes 1, not this 0.
     */
    private var languageType = 0
    /**
     * Set to true only for the single-choice action.
     */
    private var isSingleSelect = false


    /**
     * Reads every option with its default (type 1, booleans false), since the sheet may be started
     * by an intent lacking some extras.
     */
    private fun showLanguageSheet() {
// 从 Intent 中获取所有参数
        languageType = intent.getIntExtra(
            "EXTRA_LANGUAGE_TYPE",
            1
        )
        val isEnabledAutoDetect =
            intent.getBooleanExtra("EXTRA_ENABLED_AUTO_DETECT", false)

        val excludeLanguageTag = intent.getStringExtra("EXTRA_EXCLUDE_LANGUAGE_TAG")

        // 读取 sourceAndTargetCanEqual
        val sourceAndTargetCanEqual =
            intent.getBooleanExtra("sourceAndTargetCanEqual", false)

        // 从 Intent 中获取单选相关的参数
        val onlySelectLanguage = intent.getBooleanExtra(
            "EXTRA_ONLY_SELECT_LANGUAGE",
            false
        )
        // Null when the extra is absent; createLanguageIntent always writes a string, at least the
        // empty default.
        val selectLanguageTag = intent.getStringExtra(
            "EXTRA_SELECT_LANGUAGE_TAG"
        )

        // 从 Intent 中读取 selectedItemClicked 参数
        val selectedItemClicked = intent.getBooleanExtra(
            "EXTRA_SELECTED_ITEM_CLICKED",
            false
        )

        // 将所有参数传递给 LanguageFragment
        val languageFragment = LanguageFragment.newInstance(
            languageType,
            isEnabledAutoDetect,
            excludeLanguageTag,
            sourceAndTargetCanEqual,
            onlySelectLanguage,
            selectLanguageTag,
            selectedItemClicked
        )

        // 执行 Fragment 事务
        supportFragmentManager.beginTransaction()
            .replace(ViewIds3.sheet_container, languageFragment)
            .commit()
    }

    private fun showSingleLanguageSheet() {
        // 从 Intent 中获取数据
        // 如果 languages 列表为空，就直接 return，不执行后续代码
        val languages = intent.getStringArrayListExtra(KEY_LANGUAGE_LIST) ?: return
        val recent = intent.getStringArrayListExtra(KEY_RECENT_LIST)
        if (languages.isEmpty()) return

        // 确保标题存在，如果标题为空，也直接 return
        val title = intent.getStringExtra(KEY_TITLE) ?: return

        // Absent or 0 becomes null: 0 gives null, 3 gives 3.
        val ensure = intent.getIntExtra(KEY_ENSURE, 0).let { if (it > 0) it else null }

        // 一切就绪，创建并显示 Fragment
        SingleLanguageFragment.newInstance(title, languages, recent = recent, ensureType = ensure).let {
            // Replace, so any fragment already in sheet_container is swapped out.
            supportFragmentManager.beginTransaction()
                .replace(ViewIds3.sheet_container, it)
                .commit()
        }
    }

    override fun finish() {
        super.finish()
    }

    override fun isFitSystemWindow(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivitySheetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        afterSetContentView(binding.root)

        // Routing happens on every onCreate, so each creation commits a new fragment.
        when (intent.action) {
            ACTION_LANGUAGE -> showLanguageSheet()
            ACTION_LANGUAGE_SINGLE -> {
                isSingleSelect = true
                showSingleLanguageSheet()
            }
        }

        // ADJUST_NOTHING keeps the keyboard from resizing or panning the sheet, and STATE_HIDDEN
        // keeps it closed when the window opens.
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
    }
}
