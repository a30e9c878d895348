/*
 * Acts as a launch trampoline: quick-settings tile intents are handed to their handler, and if the
 * handler takes one, onCreate returns without showing anything. Otherwise the activity shows its
 * layout and records the launch. It then builds a forward intent on an IO coroutine, targeting the
 * guide for a new user's home-screen launch and MainActivity otherwise. It copies extras, data,
 * the read-grant flag and a share action into that intent, starts it and finishes. Later intents
 * only reach the tile handler and are never forwarded.
 */
package com.lormetia.translate

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.translate.tool.isNewUser
import com.lormetia.translate.ui.guide.HiGuideActivity
import com.lormetia.translate.ui.main.MainActivity
import com.lormetia.translate.ui.tool.isPadOrFoldActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityWelcomeBinding
import unnamed.LaunchHelper
import unnamed.Logger2
import unnamed.QuickSettingsDispatcher
import unnamed.SourcePackageResolver
import unnamed.copyExtras

@Suppress("DEPRECATION")
open class WelcomeActivity : BaseActivity() {

    private lateinit var binding: ActivityWelcomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        val intent = intent
        // Handled tile intents skip setContentView and forwarding alike.
        if (QuickSettingsDispatcher.handleQsTilePreferences(this, intent)) {
            return
        }
        val contentView = binding.root
        setContentView(contentView)
        afterSetContentView(contentView)
        LaunchHelper.track(this, intent)

        onCreateImpl()
    }

    private fun onCreateImpl() {
        lifecycleScope.launch(Dispatchers.IO) {
            toMain(intent)
        }
    }

    private fun addResource2Intent(intent: Intent?) {
        // Only shares get the source-package extra; it is called on the forward intent after its
        // action is copied over.
        if (intent == null || intent.action != Intent.ACTION_SEND) {
            return
        }
        try {
            var resource: String? =
                SourcePackageResolver.Builder(this, intent).resolve()
            // Falls back to the referrer's host; if both are null, the extra is put with a null
            // value.
            if (resource == null) {
                resource = referrer?.host
            }
            intent.putExtra("key_action_send_from_package", resource)
        } catch (th: Throwable) {
            Logger2.logError("HiTranslate", "addResource2Intent", th)
        }
    }

    private suspend fun toMain(intent: Intent?) {
        // The coroutine can run after the activity started finishing, in which case nothing is
        // forwarded.
        if (this.isFinishing || this.isDestroyed) return
        val action = intent?.action
        // A new user's launch from the home screen goes through the guide, which hands the extras
        // on to MainActivity.
        val firstRun = Intent.ACTION_MAIN == action && isNewUser(this)
        val main = Intent(this, if (firstRun) HiGuideActivity::class.java else MainActivity::class.java)
        main.putExtra("block_open_splash_on_resume", true)
        intent?.let { copyExtras(it, main) }
        // The link of a tile or shortcut (e.g. the learn tab's) goes on to MainActivity's router.
        intent?.data?.let { main.data = it }
        // Keeps the read grant so the next screen can open a shared content URI.
        if (intent != null && intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0) {
            main.flags = main.flags or Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        if (Intent.ACTION_SEND == action) {
            // The share goes on as one, which addResource2Intent and the main screen's router read.
            main.action = action
            addResource2Intent(main)
        }
        // On phones, the custom action opens the translate page with PAGE_TYPE=107, replacing any
        // data copied above.
        if ("com.cylerex.translate.ACTION_FOR_MAIN" == action && !isPadOrFoldActivity() && Intent.ACTION_SEND != action) {
            main.data = Uri.parse("hitranslate://com.lormetia.translate/translate?PAGE_TYPE=107")
        }
        startActivitySafely(main)
        // Finishing removes this screen from the back stack once the target has been started.
        finish()
    }

    /**
     * Back does nothing, so the user cannot leave before forwarding finishes.
     */
    override fun onBackPressed() {}

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        QuickSettingsDispatcher.handleQsTilePreferences(this, newIntent)
    }
}
