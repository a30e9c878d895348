/*
 * Opens the web translation screen from either a shared plain-text intent or explicit extras,
 * hosts TransWebFragment, and hands the URL and languages to an activity-scoped TransViewModel.
 * createObserver must run before initData, because initialize is called through a nullable field
 * and is skipped while that field is unset. Initialisation and the enter event happen only on a
 * fresh start. Shared text that is not a URL is sent to the dictionary screen through a deep link,
 * and the activity closes without logging. The exit event is logged at most once, across both
 * finish and onDestroy.
 */
package com.lormetia.translate.ui.webview.trans

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lormetia.lib.base.activity.isUrl
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.activity.startFragmentActivitySafely
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.ui.dashboard.pickSupportedLanguage
import com.lormetia.translate.ui.vocabulary.v2.BaseBindingActivity
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityTransWebBinding
import com.lormetia.lib.base.activity.encodeUtmCampaign

class TransWebActivity : BaseBindingActivity<ActivityTransWebBinding>() {
    private var mTransViewModel: TransViewModel? = null

    /**
     * false means the exit is not yet logged, and null means it was logged or must be skipped. The
     * value never becomes true.
     */
    private var isExitLogged: Boolean? = false

    private fun logEnter(source: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            this@TransWebActivity.logEvent("Web_translate_page_enter", mapOf("source" to source))
        }
    }

    private fun logExit() {
        // Both finish and onDestroy call this; the first call sets null, so the second call
        // returns here.
        if (isExitLogged == null) return

        isExitLogged = null

        lifecycleScope.launch(Dispatchers.IO) {
            this@TransWebActivity.logEvent("Web_translate_page_exit")
        }
    }

    override fun inflateBinding(): ActivityTransWebBinding =
        ActivityTransWebBinding.inflate(getLayoutInflater())

    override fun initView(savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a second copy.
        if (savedInstanceState != null) return

        supportFragmentManager.beginTransaction().replace(
            R.id.container, TransWebFragment()
        ).commit()
    }

    override fun createObserver(savedInstanceState: Bundle?) {
        // Scoped to this activity, so the same instance survives configuration changes.
        mTransViewModel =
            ViewModelProvider(this).get(TransViewModel::class.java)
    }

    override fun initData(savedInstanceState: Bundle?) {
        val intent = getIntent()

        // Share intents carry no url extra, so they are handled fully here and return before the
        // check below would finish the activity.
        if (Intent.ACTION_SEND == intent.action && "text/plain" == intent.type) {
            val sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)
            if (sharedText != null && sharedText.isUrl()) {
                if (savedInstanceState == null) {
                    logEnter("share")
                    mTransViewModel?.initialize(
                        sharedText,
                        pickSupportedLanguage(),
                        null,
                    )
                }
            } else {
                // Empty or missing text is dropped; any other text is opened in the dictionary
                // screen inside runSafely.
                if (!sharedText.isNullOrEmpty()) {
                    runSafely {
                        val textIntent = Intent(Intent.ACTION_VIEW)
                        val uriStr = "hitranslate://com.lormetia.translate/dictionaryv2?flag=2&text=" + sharedText.encodeUtmCampaign()
                        textIntent.data = Uri.parse(uriStr)
                        launchSafely(textIntent)
                    }
                }
                // Cleared so that the finish below logs no exit for a page whose entry was never
                // logged.
                isExitLogged = null
                finish()
            }
            return
        }

        // The page URL and target language are required; if either is missing, the activity closes
        // at once.
        val originalUrl = intent.getStringExtra(KEY_URL) ?: run {
            finish()
            return
        }
        val toLangCode = intent.getStringExtra(KEY_TO_LANG_CODE) ?: run {
            finish()
            return
        }
        val fromLangCode = intent.getStringExtra(KEY_FROM_LANG_CODE)

        // Skipped on recreation because the ViewModel already holds the state; a missing log
        // source is recorded as unknown.
        if (savedInstanceState == null) {
            mTransViewModel?.initialize(originalUrl, toLangCode, fromLangCode)
            logEnter(intent.getStringExtra(KEY_LOG_SOURCE) ?: "unknown")
        }
    }

    override fun finish() {
        super.finish()
        logExit()
    }

    override fun onDestroy() {
        super.onDestroy()
        logExit()
    }

    override fun initObserver(savedInstanceState: Bundle?) {
    }

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_TO_LANG_CODE = "to_lang_code"
        private const val KEY_FROM_LANG_CODE = "from_lang_code"
        private const val KEY_LOG_SOURCE = "key_log_source"

        fun createIntent(
            context: Context,
            url: String,
            toLangCode: String,
            logSource: String,
            fromLangCode: String? = null
        ): Intent {
            return Intent(context, TransWebActivity::class.java).apply {
                putExtra(KEY_URL, url)
                putExtra(KEY_TO_LANG_CODE, toLangCode)
                putExtra(KEY_LOG_SOURCE, logSource)
                // The source code is added only when given, so the activity reads null for it
                // otherwise.
                fromLangCode?.let {
                    putExtra(KEY_FROM_LANG_CODE, it)
                }
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
        }

        /**
         * Launch the web translation page.
         *
         * @param fromLangCode Source language code, or null to leave it out.
         */
        fun start(
            activity: Activity,
            url: String,
            toLangCode: String,
            logSource: String,
            fromLangCode: String? = null
        ) {
            activity.launchSafely(createIntent(activity, url, toLangCode, logSource, fromLangCode))
        }

        fun startFromContext(
            context: Context,
            url: String,
            toLangCode: String,
            logSource: String,
            fromLangCode: String? = null
        ) {
            context.launchSafely(createIntent(context, url, toLangCode, logSource, fromLangCode))
        }

        fun startFromFragment(
            fragment: Fragment,
            url: String,
            toLangCode: String,
            logSource: String,
            fromLangCode: String? = null
        ) {
            // A fragment that is not attached to a context starts nothing.
            val context = fragment.context ?: return
            fragment.startFragmentActivitySafely(createIntent(context, url, toLangCode, logSource, fromLangCode))
        }
    }
}
