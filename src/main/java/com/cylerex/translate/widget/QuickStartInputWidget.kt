/*
 * Home-screen widget provider that ties four buttons of the quick input layout to deep links that
 * open MainActivity, and records widget analytics. onUpdate calls updateInputWidget for each
 * widget id. That method builds every link through buildDeepLinkIntent and pushes the RemoteViews
 * to the AppWidgetManager. The companion's logWidget checks the widgetType query parameter of an
 * incoming link. Only for module_ values does it set MainLogicManager's pending flag and log a
 * click.
 */
package com.cylerex.translate.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.net.Uri
import android.widget.RemoteViews
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.ui.main.MainActivity
import com.lormetia.translate.ui.main.MainLogicManager
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BroadcastSender
import unnamed.Logger4

class QuickStartInputWidget : AppWidgetProvider() {
    companion object {
        private fun logWidgetClick(context: Context, widgetType: String) {
            EventTracker.logEvent(context, "Translate_widgets_click", mapOf("moduleType" to widgetType))
        }

        /**
         * This runs on Dispatchers.IO, so it must be called from a coroutine. A link built below
         * with widgetType=module_camera logs moduleType module_camera. The face2face link has no
         * widgetType, so it returns at the first check and records nothing.
         */
        suspend fun logWidget(context: Context, intentData: Uri) = withContext(Dispatchers.IO) {
            val widgetType = intentData.getQueryParameter("widgetType") ?: return@withContext
            if (!widgetType.startsWith("module_")) return@withContext
            MainLogicManager.setPendingFlag(true)
            Logger4.info("SkyWidget", "widgetType:$widgetType")
            if (widgetType.isNotEmpty()) {
                logWidgetClick(context, widgetType)
            }
        }
    }

    /**
     * Called when the first instance of this widget is placed; the event is logged in a coroutine
     * off the main thread.
     */
    override fun onEnabled(context: Context) {
        Logger4.debug("SkyWidget", "desktop widget:::onEnabled:HIDE_VOCABULARY,")
        MainScope().launch(Dispatchers.IO) {
            EventTracker.logEvent(context, "Translate_widgets_add")
        }
    }

    /**
     * Called when the last instance of this widget is removed.
     */
    override fun onDisabled(context: Context) {
        Logger4.debug("SkyWidget", "desktop widget:::onDisabled:HIDE_VOCABULARY,")
        MainScope().launch(Dispatchers.IO) {
            EventTracker.logEvent(context, "Translate_widgets_remove_last")
        }
    }

    /**
     * An empty id array updates nothing.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (i in appWidgetIds) {
            updateInputWidget(context, appWidgetManager, i)
        }
    }

    /**
     * Explicit ACTION_VIEW intent to MainActivity that carries the URI as its data, for the
     * activity to read.
     */
    fun buildDeepLinkIntent(context: Context, uriString: String, requestCode: Int): PendingIntent {
        val intent = android.content.Intent(context, MainActivity::class.java)
        intent.action = android.content.Intent.ACTION_VIEW
        intent.data = Uri.parse(uriString)
        return PendingIntent.getActivity(context, requestCode, intent, BroadcastSender.getFlags())
    }

    fun updateInputWidget(context: Context, widgetManager: AppWidgetManager, appWidgetId: Int) {
        Logger4.debug("SkyWidget", "desktop widget:::update:HIDE_VOCABULARY, :$appWidgetId")
        val views = RemoteViews(context.packageName, R.layout.quick_input_widget)
        val dictionaryUri = "hitranslate://com.lormetia.translate" + "/dictionary"

        // Each button uses its own request code, 100 to 103, and only the three dictionary links
        // carry a widgetType.
        val converseIntent = buildDeepLinkIntent(context, "hitranslate://com.lormetia.translate" + "/face2face", 100)
        val logoIntent = buildDeepLinkIntent(context, "$dictionaryUri?PAGE_TYPE=107&widgetType=module_logo", 101)
        val photoIntent = buildDeepLinkIntent(context, "$dictionaryUri?PAGE_TYPE=106&widgetType=module_camera", 102)
        val inputIntent = buildDeepLinkIntent(context, "$dictionaryUri?PAGE_TYPE=101&widgetType=module_input", 103)

        views.setOnClickPendingIntent(R.id.desktop_widget_logo, logoIntent)
        views.setOnClickPendingIntent(R.id.desktop_widget_converse, converseIntent)
        views.setOnClickPendingIntent(R.id.desktop_widget_camera, photoIntent)
        views.setOnClickPendingIntent(R.id.desktop_widget_input, inputIntent)
        widgetManager.updateAppWidget(appWidgetId, views)
    }
}
