package com.lormetia.translate.ui.dictionary.transcribe

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import com.lormetia.translate.ui.dictionary.transcribe.bean.SummaryTemplateBean

/**
 * Shows one summary template: its title and the tips that describe what the summary holds.
 */
class TemplatePreviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bean = IntentCompat.getParcelableExtra(intent, EXTRA_TEMPLATE, SummaryTemplateBean::class.java)
        if (bean == null) {
            finish()
            return
        }
        val padding = (16 * resources.displayMetrics.density).toInt()
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        val title = bean.titleRes?.takeIf { it != 0 }?.let { getString(it) } ?: bean.title
        content.addView(TextView(this).apply {
            text = title
            textSize = 20f
        })
        listOf(bean.tip1, bean.tip2, bean.tip3).filter { !it.isNullOrEmpty() }.forEach { tip ->
            content.addView(TextView(this).apply {
                text = tip
                textSize = 14f
                setPadding(0, padding / 2, 0, 0)
            })
        }
        setContentView(content)
    }

    companion object {
        private const val EXTRA_TEMPLATE = "template"
        private const val EXTRA_SELECTED = "selected"

        fun start(context: Context, bean: SummaryTemplateBean?, selected: Boolean) {
            val intent = Intent(context, TemplatePreviewActivity::class.java)
                .putExtra(EXTRA_TEMPLATE, bean)
                .putExtra(EXTRA_SELECTED, selected)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
