/*
 * Shows one conversation's voice history by hosting a HistoryVoiceFragment, which is given the
 * parent id from the intent as an argument.
 */
package com.lormetia.translate.ui.history.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.translate.ui.history.view.fragments.HistoryVoiceFragment
import unnamed.SecondHistoryBinding

/** The voice history entries of one conversation (one parent id). */
class HistorySecondActivity : BaseActivity() {

    companion object {
        private const val KEY_PARENT_ID = "key_parentId"

        @JvmStatic
        fun start(context: Context, parentId: String) {
            val intent = Intent(context, HistorySecondActivity::class.java).putExtra(KEY_PARENT_ID, parentId)
            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = SecondHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would leave two.
        if (savedInstanceState == null) {
            val fragment = HistoryVoiceFragment()
            // HistoryVoiceFragment reads the parent id from its arguments under the same key.
            fragment.arguments = Bundle().apply { putString(KEY_PARENT_ID, intent.getStringExtra(KEY_PARENT_ID).orEmpty()) }
            supportFragmentManager.beginTransaction().replace(binding.flContent.id, fragment).commit()
        }
    }
}
