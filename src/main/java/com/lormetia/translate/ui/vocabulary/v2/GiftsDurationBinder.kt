/*
 * Decides whether to show the gift-duration card on the fragment's layout binding and fills in its
 * divider, description and button. run compares the incoming record with the previously stored
 * one, then binds each shown view through a companion helper. Binding the description saves the
 * incoming record as JSON under "sub_fr_info". GiftsDurationLoader reads that key for the next
 * comparison, so the same record is not shown again. The button opens the record's h5 page with a
 * lang query parameter added.
 */
package com.lormetia.translate.ui.vocabulary.v2

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.google.gson.Gson
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.lib.ext.intOrZero
import com.lormetia.translate.lib.ext.longOrZero
import com.lormetia.translate.lib.ext.visibleOrElse
import com.lormetia.translate.ui.dictionary.info.SubFreeRecordInfo
import com.lormetia.translate.ui.tool.logMessage
import com.lormetia.translatf.R
import unnamed.appendQueryParams
import unnamed.getString
import unnamed.orDefault
import java.util.Locale

/**
 * Synchronous binder that wires the duration-gift card UI on the main thread.
 */
internal class GiftsDurationBinder(
    private val data: SubFreeRecordInfo?,
    private val subFreeRecordInfo: SubFreeRecordInfo,
    private val fragment: VocabularyFragmentV2,
) {
    fun run() {
        // The card is shown only when data is valid and either its timestamp is newer than the
        // stored record's or the fragment was recreated by a configuration change. Example:
        // incoming 200 against stored 150 is shown. Incoming 200 against stored 200 stays hidden
        // unless the fragment was recreated.
        val showDurationCard =
            data?.isValid() == true &&
                (data.timestamp.longOrZero() > subFreeRecordInfo.timestamp.longOrZero() ||
                    fragment.onCreateByConfigChanged)
        // The hidden case only logs here. The binding below still runs, so the divider is
        // explicitly hidden.
        if (!showDurationCard) {
            logMessage("订阅赠送时长展示过了，不再展示 $data", tag = "kmz_VocabularyFragmentV2")
        }
        // With no layout binding, no view is touched, but the log above has already been written.
        val binding = fragment.layoutTranscribeUsageDurationBinding ?: return
        with(binding) {
            viewLine.isVisible = showDurationCard
            // Text and click handling are bound only in the shown branch, and the other branch
            // does nothing.
            giftDurationDesc.visibleOrElse(showDurationCard, callBack = {
                bindGiftsDurationDesc(data, subFreeRecordInfo, it)
            }, otherCallBack = {})
            durationButton.visibleOrElse(showDurationCard, callBack = {
                bindDurationButton(data, it)
            }, otherCallBack = {})
        }
    }

    companion object {
        private fun bindGiftsDurationDesc(
            data: SubFreeRecordInfo?,
            subFreeRecordInfo: SubFreeRecordInfo,
            view: androidx.appcompat.widget.AppCompatTextView,
        ) {
            // Saving here marks this record as shown, so later runs hide the card unless a newer
            // timestamp arrives or the fragment is recreated. A serialization or storage failure
            // is swallowed by runCatching, and the text is still set.
            if (data != null) runCatching {
                // This serializes the shown record, data.
                Gson().toJson(data)
                    .also { HiSPUtil.putString("sub_fr_info", it) }
            }
            view.text = getString(R.string.gifts_dur_desc, data?.reward.intOrZero())
            // The show event is logged on every bind, including rebinds after a configuration
            // change.
            EventTracker.logEvent(view.context, "SU_benefit_duration_card_show")
        }

        private fun bindDurationButton(
            info: SubFreeRecordInfo?,
            view: androidx.appcompat.widget.AppCompatTextView,
        ) {
            view.text = getString(R.string.text_view)
            // The click handler uses the record captured at bind time, not any record stored
            // later.
            view.setOnClickListener {
                onDurationCardClick(view, info, it)
            }
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onDurationCardClick(
            view: androidx.appcompat.widget.AppCompatTextView,
            info: SubFreeRecordInfo?,
            it: View,
        ) {
            val context: Context = view.context
            // A click does nothing when info or its h5 is null, or when appendQueryParams returns
            // null. The click event is logged only after openUrl has been called.
            info?.h5?.let {
                val language = Locale.getDefault().language.orDefault("en")
                val url = appendQueryParams(it, mapOf("lang" to language))
                url?.also { link ->
                    RouterManager.openUrl(context, link)
                    EventTracker.logEvent(view.context, "SU_benefit_duration_card_click")
                }
            }
        }
    }
}
