/*
 * Binds the rows of a history list for file translations, camera images, conversation entries and
 * date headers by extending each row's view binding. Each bind function reads its model from the
 * BindingItem's data, casts it to the type it expects, and returns early or shows a fallback when
 * the cast fails. Clicks are forwarded to the BindingPayloadList listener together with the
 * original item. Long clicks first open a PopupMenuHelper menu; the menu's callback then reports
 * the long click to the listener.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.lib.ext.dpToPxInt
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setThrottledClickListener
import com.lormetia.translate.ui.dictionary.favorites.room.CameraTranslateHistory
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistoryAndFavorite
import com.lormetia.translate.ui.dictionary.favorites.room.DictionaryCollect
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import com.lormetia.translatf.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Anchors the menu at the target text and returns showPopup's result as the long-click result; the
 * menuType passed to the callback is ignored, so the listener only gets the view and the item.
 */
private fun onLongClickMenu(
    binding: HistoryModeTextItemBinding,
    listener: BindingPayloadList<BindingItem?>?,
    context: Context,
    item: BindingItem?,
    view: View
): Boolean {
    return PopupMenuHelper.instance.createMenu()
        .showPopup(
            view.context, binding.targetText
        ) { menuType ->
            listener?.onLongClick(context, view, item)
        }
}

private fun onImageClick(
    listener: BindingPayloadList<BindingItem?>?,
    binding: ItemHistoryImageBinding,
    item: BindingItem?,
    view: View
) {
    listener?.onClick(binding.root.context, binding.root, item)
}

/**
 * Builds a new formatter on every call. The pattern and Locale.ENGLISH give an abbreviated English
 * month, a two-digit day and a four-digit year whatever the device locale is.
 */
private fun formatDateEnglish(timeMillis: Long): String {
    val sdf = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH)
    return sdf.format(Date(timeMillis))
}

/**
 * A null collect or an id of zero or less gives false. Status 2 also gives false, so id 5 with
 * status 2 is false and id 5 with status 1 is true.
 */
private fun isValidCollect(collect: DictionaryCollect?): Boolean {
    if ((collect?.id ?: 0L) > 0) {
        if (collect?.status == 2) return false
        return true
    }
    return false
}

fun ItemHistoryEntryBinding.bindFileHistory(
    item: BindingItem?,
    position: Int,
    listener: BindingPayloadList<BindingItem?>?
) {
    // Returns when the item or its data is null, and again when the data is not a
    // FileTranslateHistory, so rows of any other type are left unchanged.
    val data = (item?.data ?: return) as? FileTranslateHistory
    data ?: return
    typeImage.setImageResource(FileIcons.iconFor(data.fileType))
    titleView.text = data.fileName ?: ""
    root.setThrottledClickListener(action = {
        listener?.onClick(
            root.context, root, item
        )
    })
}

fun ItemHistoryImageBinding.bindImageHistory(
    item: BindingItem?,
    position: Int,
    listener: BindingPayloadList<BindingItem?>?
) {
    // Listeners are attached before the data is checked, so a row with no usable data still reacts
    // to taps and long presses.
    root.setThrottledClickListener(action = {
        onImageClick(
            listener, this, item, it
        )
    })
    root.setOnLongClickListener {
        onImageLongClick(this, listener, item, it)
    }
    val data = item?.data as? CameraTranslateHistory
    if (data != null) {
        val load =
            Glide.with(root.context).asBitmap().load(if (data.imgUri?.startsWith("content:") == true) {
                Uri.parse(data.imgUri)
            } else {
                data.imgUri
            }).centerCrop().into(image)
        if (load != null) {
            return
        }
    }
    // Reached when the data is not a CameraTranslateHistory; clears the image so a recycled row
    // does not keep an earlier picture.
    image.setImageResource(R.color.transparent)
}

fun HistoryModeTextItemBinding.bindConverseHistory(
    item: BindingItem?,
    position: Int,
    listener: BindingPayloadList<BindingItem?>?,
    function: ((ConverseHistoryAndFavorite) -> Unit)?
) {
    val data = (item?.data ?: return) as? ConverseHistoryAndFavorite
    data ?: return
    sourceText.text = data.history?.word
    val context = root.context

    // Only an extra of exactly Boolean true shows the divider line; null or any other type hides
    // it.
    val isExpanded = item?.extra as? Boolean == true
    line.visibility = if (isExpanded) View.VISIBLE else View.GONE

    val wiki = data.history?.wiki?.content ?: ""
    val translated = data.history?.translated ?: ""
    // The wiki text goes on its own line below the translation, so "hola" with wiki "greeting"
    // shows as "hola\ngreeting".
    targetText.text = if (wiki.isNotEmpty()) {
        "$translated\n$wiki"
    } else {
        translated
    }
    if (isValidCollect(data.favorite)) {
        opStar.setImageResource(R.drawable.hi_ic_stared)
    } else {
        opStar.setImageResource(R.drawable.hi_ic_star)
    }

    val modelId = data.history?.modelId
    Logger4.logInfo("bindData", "modelId:$modelId")

    if (data.showVipPanel == true) {
        tryAi.visibility = View.VISIBLE
        logoLayout.visibility = View.VISIBLE
        tryAi.setThrottledClickListener(action = {
            listener?.onClick(
                context, it, item
            )
        })
    } else {
        tryAi.visibility = View.GONE
        // Null, empty, "0" and "-2" model ids hide the model logo; any other id loads its icon.
        if (modelId.isNullOrEmpty() || modelId == "0" || modelId == "-2") {
            logoLayout.visibility = View.GONE
            gptLogo.visibility = View.GONE
        } else {
            gptLogo.visibility = View.VISIBLE
            logoLayout.visibility = View.VISIBLE
            val instance = TranslateModelHelper.instance
            val modelIcon = instance.getModelIcon(modelId)
            val modelIconRes = instance.getModelIconRes(modelId)
            // The bundled icon resource serves as both placeholder and error image while the
            // remote icon loads.
            Glide.with(context).load(modelIcon).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(modelIconRes).error(modelIconRes).into(gptLogo)
        }
    }
    opPlayAnim.updateTheme()
    // Runs after the row is filled, so the caller can adjust the views with the bound data.
    function?.invoke(data)

    root.setThrottledClickListener(action = {
        listener?.onClick(
            context, it, item
        )
    })
    // Passes opPlayAnim instead of the tapped view, so the listener receives the animation view.
    opPlay.setThrottledClickListener(action = {
        listener?.onClick(
            context, opPlayAnim, item
        )
    })
    opPlay.visibility = if (data.isSupportTts == true) {
        View.VISIBLE
    } else {
        View.GONE
    }
    // Mirrors opPlay, so the animation is shown only when TTS is supported.
    opPlayAnim.visibility = if (opPlay.visibility == View.VISIBLE) {
        View.VISIBLE
    } else {
        View.GONE
    }
    opEnlarge.setThrottledClickListener(action = {
        listener?.onClick(
            context, it, item
        )
    })
    opStar.setThrottledClickListener(action = {
        listener?.onClick(
            context, it, item
        )
    })
    opCopy.setThrottledClickListener(action = {
        listener?.onClick(
            context, it, item
        )
    })
    root.setOnLongClickListener {
        onLongClickMenu(this, listener, context, item, it)
    }
}

fun SubDurationBinding2.bindTimeHistory(
    item: BindingItem?,
    position: Int,
    listener: BindingPayloadList<BindingItem?>?
) {
    // Data that is not a Long becomes null, and setTimeText then shows the current time.
    val timeMillis = item?.data as? Long
    setTimeText(timeMillis)
}


fun SubDurationBinding2.setTimeText(timeMillis: Long?) {
    val calendar = timeMillis ?: System.currentTimeMillis()
    text.text = formatDateEnglish(calendar)
}

private fun onImageLongClick(
    binding: ItemHistoryImageBinding,
    listener: BindingPayloadList<BindingItem?>?,
    item: BindingItem?,
    view: View
): Boolean {
    val width = binding.image.measuredWidth
    val height = binding.image.measuredHeight
    // 菜单相对图片水平居中
    val xOffset = (width - dpToPxInt(109)) / 2
    // Example at density 2 with an image 400 px tall: yFix = (400 + 124) / 2 = 262. If only 200 px
    // are visible, 200 < 262, so yOffset = 400 + 148 - 200 = 348. The offset is then passed
    // negated.
    var yFix = (height + dpToPxInt(62)) / 2
    // 获取图片裁剪部分
    val rect = Rect()
    binding.image.getLocalVisibleRect(rect)
    val yOffset = if (rect.height() < yFix) {
        height + dpToPxInt(74) - rect.height()
    } else {
        yFix
    }
    Logger4.log(
        "ItemHistoryModeImageBinding",
        "OnLongClick measured:${width},${height} offset:${xOffset}->${yOffset} location:${rect}"
    )
    val showPopup = PopupMenuHelper.instance.createMenu().showPopup(
        view.context,
        binding.image,
        null,
        xOffset,
        -yOffset
    ) { menuType ->
        listener?.onLongClick(view.context, view, item)
    }
    return showPopup
}
