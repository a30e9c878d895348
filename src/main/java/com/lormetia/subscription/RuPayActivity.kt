/*
 * Activity whose launches and new intents are all passed to RuPayManager's launch handling.
 */
package com.lormetia.subscription

import android.content.Intent
import android.os.Bundle
import com.lormetia.lib.base.activity.BaseActivity
import unnamed.RuPayManager

class RuPayActivity : BaseActivity() {
    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on recreation, such as after a configuration change, so the same launch is not
        // handled twice.
        if (savedInstanceState == null) {
            RuPayManager.getInstance().handleLaunch()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        RuPayManager.getInstance().handleLaunch()
    }
}
