/*
 * Shows GrammarFragment with no open or close animation and hands it the launching intent's extras
 * as arguments, and logs an analytics event each time the screen resumes.
 */
package com.lormetia.translate.ui.dictionary.transcribe.grammar

import android.os.Bundle
import android.view.View
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.translate.analysis.EventTracker
import unnamed.ResourceIds
import unnamed.ViewIds3

class GrammarActivity : BaseActivity() {

    override fun finish() {
        // Clears the closing animation; this must come after super.finish().
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)

        // 设置布局
        setContentView(ResourceIds.fragment_container_layout)

        // 实例化fragment并启动
        val containerId = ViewIds3.container
        val container = findViewById<View>(containerId)
        afterSetContentView(container)
        val fragment = supportFragmentManager.fragmentFactory.instantiate(
            classLoader, GrammarFragment::class.java.name
        )
        // If the intent has no extras, the fragment gets null arguments.
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including returns from other screens.
        EventTracker.logEvent(this, "GR_enter")
    }

}
