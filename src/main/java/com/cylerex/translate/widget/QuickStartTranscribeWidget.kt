/*
 * Home-screen widget provider whose whole layout acts as one button that opens TranscribeActivity.
 * onUpdate calls updateTranscribeWidget for each widget id. That method inflates the transcribe
 * layout, binds the root view's click to the PendingIntent from buildTranscribeIntent and pushes
 * the views to the AppWidgetManager. onEnabled and onDisabled log add and remove events.
 */
package com.cylerex.translate.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.ui.dictionary.transcribe.TranscribeActivity
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.BroadcastSender
import unnamed.Logger4

class QuickStartTranscribeWidget : AppWidgetProvider() {
    /**
     * Called when the first instance of this widget is placed; the event is logged on
     * Dispatchers.IO in a coroutine.
     */
    override fun onEnabled(context: Context) {
        Logger4.debug("SkyWidget", "desktop widget:::onEnabled:TRANSCRIBE_WIDGET,")
        MainScope().launch(Dispatchers.IO) {
            EventTracker.logEvent(context, "Translate_widgets_add")
        }
    }

    override fun onDisabled(context: Context) {
        Logger4.debug("SkyWidget", "desktop widget:::onDisabled:TRANSCRIBE_WIDGET,")
        MainScope().launch(Dispatchers.IO) {
            EventTracker.logEvent(context, "Translate_widgets_remove_last")
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (i in appWidgetIds) {
            updateTranscribeWidget(context, appWidgetManager, i)
        }
    }

    /**
     * Explicit intent to TranscribeActivity whose extras travel with it, so the activity receives
     * key_intent_need_auto_record as true on each widget tap.
     */
    fun buildTranscribeIntent(context: Context, requestCode: Int): PendingIntent {
        val intent = android.content.Intent(context, TranscribeActivity::class.java)
        intent.action = android.content.Intent.ACTION_VIEW
        intent.putExtra("key_intent_from", 5)
        intent.putExtra("key_intent_need_auto_record", true)
        return PendingIntent.getActivity(context, requestCode, intent, BroadcastSender.getFlags())
    }

    fun updateTranscribeWidget(context: Context, widgetManager: AppWidgetManager, appWidgetId: Int) {
        Logger4.debug("SkyWidget", "desktop widget:::update:TRANSCRIBE_WIDGET, :$appWidgetId")
        val views = RemoteViews(context.packageName, R.layout.quick_transcribe_widget)
        val recordIntent = buildTranscribeIntent(context, 100)
        // Binding the click on root_view lets a tap anywhere on the widget start the activity.
        views.setOnClickPendingIntent(R.id.root_view, recordIntent)
        widgetManager.updateAppWidget(appWidgetId, views)
    }
}
