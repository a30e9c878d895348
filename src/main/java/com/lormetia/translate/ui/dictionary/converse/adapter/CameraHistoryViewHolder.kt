/*
 * Binds one saved camera translation history row: it takes a CameraTranslateHistory from the list
 * item, parses its stored JSON by mode, builds a preview title from the translated text and loads
 * the saved image. Its clicks either reopen the record by room id in CameraActivity or pass the
 * parsed result to ContrastActivity. The download and edit actions are shown only for mode 1001,
 * the only mode that parses into a CompleteResult, which the edit action needs.
 */
package com.lormetia.translate.ui.dictionary.converse.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.fenrivio.textrecognize.datasource.CompleteResult
import com.cylerex.translate.activity.CameraActivity
import com.cylerex.translate.camera.bean.CameraObjectTranslateBean
import com.cylerex.translate.language.languageDisplayName
import com.cylerex.translate.ocr.result.CompleteTransfer
import com.cylerex.translate.ocr.result.ContrastActivity
import com.lormetia.lib.base.activity.launchActivity
import com.lormetia.translate.tool.setThrottledClickListener
import com.lormetia.translate.ui.dictionary.converse.ConverseViewModel
import com.lormetia.translate.ui.dictionary.favorites.room.CameraTranslateHistory
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import java.io.File
import unnamed.CameraHistoryItemBinding
import unnamed.DimenHelper
import unnamed.StringUtils2
import unnamed.ViewOutlineHelper

class CameraHistoryViewHolder(private val binding: CameraHistoryItemBinding) : ConverseBaseHolder(binding.root) {
    private var context: Context = binding.root.context

    init {
        // Outlines depend only on the views, so they are applied once when the holder is created
        // and reused across binds.
        ViewOutlineHelper.applyOutline(MyViewOutlineProvider(DimenHelper.dpToPx(16)), binding.clContentLayout)
        ViewOutlineHelper.applyOutline(MyViewOutlineProvider(DimenHelper.dpToPx(6)), binding.historyImage)
        // One provider instance is shared by the three button views.
        val outlineProvider = MyViewOutlineProvider(type = 5)
        ViewOutlineHelper.applyOutline(outlineProvider, binding.translateButton)
        ViewOutlineHelper.applyOutline(outlineProvider, binding.funDownloadClick)
        ViewOutlineHelper.applyOutline(outlineProvider, binding.funEditClick)
    }

    override fun bind(
        data: ConverseListData?,
        position: Int,
        model: ConverseViewModel?,
        callback: ((Any) -> Unit)?
    ) {
        // Items whose payload is not a CameraTranslateHistory return before anything is set, so a
        // recycled row keeps its previously bound contents.
        val history = data?.data as? CameraTranslateHistory ?: return
        // 1001: text recognition result, 1002: object recognition result
        val resultData = when (history.mode) {
            // A null resultData gives null, and Gson throws on malformed JSON; for any other mode
            // the result stays null.
            1001 -> history.resultData?.let { Gson().fromJson(it, CompleteResult::class.java) }
            1002 -> history.resultData?.let { Gson().fromJson(it, CameraObjectTranslateBean::class.java) }
            else -> null
        }
        var tempText = ""
        if (history.mode == 1001) {
            val result = resultData as? CompleteResult
            // Each block's translation is appended with a trailing space, so blocks "Hi" and
            // "there" give "Hi there ".
            result?.ocrResult?.hiTextBlock?.forEach { tempText = tempText + it.translation + " " }

            // Visibility is set in both branches because a recycled holder may still show the
            // other mode's state; modes other than 1001 and 1002 keep whatever visibility the
            // views last had.
            binding.funDownload.visibility = View.VISIBLE
            binding.funDownloadClick.visibility = View.VISIBLE
            binding.funEdit.visibility = View.VISIBLE
            binding.funEditClick.visibility = View.VISIBLE
        } else if (history.mode == 1002) {
            val objectTempBean = resultData as? CameraObjectTranslateBean
            objectTempBean?.targetTexts?.forEach { tempText = tempText + it + " " }

            binding.funDownload.visibility = View.GONE
            binding.funDownloadClick.visibility = View.GONE
            binding.funEdit.visibility = View.GONE
            binding.funEditClick.visibility = View.GONE
        }
        // When nothing was gathered, such as a failed parse or an unknown mode, a generic label is
        // used, and every mode other than 1001 gets the object translation label.
        if (StringUtils2.isEmptyText(tempText)) {
            tempText = if (history.mode == 1001) {
                context.getString(R.string.image_text_translation)
            } else {
                context.getString(R.string.image_object_translation)
            }
        }
        binding.titleText.text = tempText
        // Missing language codes are passed on as empty strings.
        binding.fromLanguage.text = context.resources.languageDisplayName(history.from ?: "")
        binding.toLanguage.text = context.resources.languageDisplayName(history.to ?: "")

        // A null path loads nothing, and a failed load shows the default image.
        Glide.with(context)
            .load(history.imgUri?.let { File(it) })
            .error(R.drawable.ic_default_image)
            .centerCrop()
            .into(binding.historyImage)

        binding.translateButton.setOnClickListener {
            model?.dispatchAction(12)
        }

        // Listeners are reassigned on every bind so they capture this row's history id and parsed
        // result.
        binding.funDownloadClick.setThrottledClickListener {
            CameraActivity.startHistoryByRoomId(context, history.id, 3)
        }

        binding.funEditClick.setThrottledClickListener {
            // The edit action does nothing unless the record parsed as a CompleteResult, which
            // goes into the bundle as a binder rather than as serialized data.
            val result = resultData as? CompleteResult
            if (result != null) {
                val bundle = Bundle()
                bundle.putBinder("complete_result", CompleteTransfer(result))
                context.launchActivity(
                    Intent(context, ContrastActivity::class.java).apply {
                        putExtras(bundle)
                    })
            }
        }

        binding.clContentLayout.setThrottledClickListener {
            CameraActivity.startHistoryByRoomId(context, history.id, 0)
        }
    }
}
