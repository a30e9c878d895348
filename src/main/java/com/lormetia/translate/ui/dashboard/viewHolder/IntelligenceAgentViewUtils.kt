/*
 * Shared helpers for the agent chat rows. They choose which stored path of an item's first file to
 * show, load that image with Glide at a fixed size, build the Markwon renderer that the view
 * holders receive in bind, and pick a greeting. The path helpers feed loadImageInto, which only
 * forwards to loadWithGlide.
 */
package com.lormetia.translate.ui.dashboard.viewHolder

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translatf.R
import io.noties.markwon.ext.tables.TablePlugin
import java.io.File
import java.util.Calendar
import unnamed.CacheStrategies
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import io.noties.markwon.ext.tasklist.TaskListPlugin
import unnamed.IntelligenceAgentEntity
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.linkify.LinkifyPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.ext.latex.JLatexMathPlugin
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin

// Local path of the first image, falling back to its url.
fun getNativeImagePath(data: IntelligenceAgentEntity): String {
    return data.files?.firstOrNull()?.nativePath
        .takeUnless { it.isNullOrEmpty() }
        ?: data.files?.firstOrNull()?.url
            .orEmpty()
}

// Translated path of the first image, falling back to its local path and then its url.
fun getTranslateImagePath(data: IntelligenceAgentEntity): String {
    // For example, translatePath "" and nativePath "/a.jpg" give "/a.jpg". With no files at all,
    // every step is null and the result is an empty string.
    return data.files?.firstOrNull()?.translatePath
        .takeUnless { it.isNullOrEmpty() }
        ?: data.files?.firstOrNull()?.nativePath
            .takeUnless { it.isNullOrEmpty() }
        ?: data.files?.firstOrNull()?.url
            .orEmpty()
}

fun loadImageInto(
    context: Context,
    path: String,
    target: AppCompatImageView,
    width: Int,
    height: Int
) {
    loadWithGlide(context, path, target, width, height)
}

fun Context.createMarkdownRenderer(
    textSize: Float,
    onLineClicked: (View, String, Int, Int, Rect) -> Unit,
): Markwon {
    // The textSize given here sizes the LaTeX formulas, and onLineClicked is passed only to
    // MarkdownPlugin.
    return Markwon.builder(this)
        .usePlugin(TablePlugin.create(this))
        .usePlugin(StrikethroughPlugin.create())
        .usePlugin(JLatexMathPlugin.create(textSize))
        .usePlugin(TaskListPlugin.create(Color.LTGRAY, Color.GREEN, Color.WHITE))
        .usePlugin(MarkwonInlineParserPlugin.create())
        .usePlugin(LinkifyPlugin.create())
        .usePlugin(HtmlPlugin.create())
        .usePlugin(MarkdownPlugin.create(this, onLineClicked))
        .build()
}

internal fun loadWithGlide(
    context: Context,
    imagePath: String,
    targetImageView: AppCompatImageView,
    width: Int,
    height: Int
) {
    // An empty path shows the example picture; otherwise the default picture covers loading and errors.
    val defaultImageRes =
        if (imagePath.isEmpty()) {
            R.drawable.agent_pic_example
        } else {
            R.drawable.ic_default_agent_pic
        }
    // Paths starting with http (https included) and the empty string are loaded as given. Any
    // other path is treated as a local file.
    val requestBuilder = if (imagePath.isEmpty() || imagePath.startsWith("http")) {
        Glide.with(context).load(
            imagePath,
        )
    } else {
        Glide.with(context).load(
            File(imagePath),
        )
    }

    // The image is center-cropped and requested at width by height pixels, with the same drawable
    // used as both placeholder and error.
    requestBuilder
        .diskCacheStrategy(CacheStrategies.DEFAULT)
        .placeholder(defaultImageRes)
        .error(defaultImageRes)
        .centerCrop()
        .override(width, height)
        .into(targetImageView)
}

fun getGreeting(context: Context): String {
    val userName = SubscriptionManager.userName
    // A non-empty user name is returned on its own, without any greeting words.
    if (!userName.isNullOrEmpty()) {
        return userName
    }
    val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
    // Hours 0 to 11 give morning, 12 to 16 afternoon, and 17 to 23 evening. For example, 16:59 has
    // hour 16 and so gives afternoon.
    return when (hour) {
        in 0..11 -> context.getString(R.string.good_morning)
        in 12..16 -> context.getString(R.string.good_afternoon)
        else -> context.getString(R.string.good_evening)
    }
}
