/*
 * Turns a list of styled text blocks into one SpannableStringBuilder for a TextView. All block
 * texts are appended first. A second pass then walks the same list and lays each block's spans
 * over the character range its text occupies. When the TextView reports RTL, the list is replaced
 * by its mirror() result before either pass, so both passes see the same order. Clickable blocks
 * also switch the TextView to LinkMovementMethod, so building the text changes the view's state as
 * a side effect.
 */
package com.lormetia.translate.lib.ext

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import unnamed.TypefaceSpan2 as CustomTypefaceSpan

import unnamed.ColorUtils
import android.text.style.ImageSpan
import unnamed.GradientSpan
import unnamed.TextSpanStyle
import unnamed.getAppContext
import unnamed.mirror

/**
 * A null list gives an empty builder. A null textView means no RTL mirroring and no movement
 * method or highlight change, though click spans are still added to the text.
 */
fun buildStyledText(
    blocks: List<TextSpanStyle>?,
    textView: TextView?
): SpannableStringBuilder {
    val processedBlocks = if (textView?.isRtl() == true) blocks?.mirror() else blocks
    return SpannableStringBuilder().apply {
        val builder = this
        processedBlocks?.forEach { append(it.text) }
        // chunkIndexStart is the offset of the current block's first character. For example,
        // blocks "Hi" and "there" get ranges 0..2 and 2..7, end exclusive.
        var chunkIndexStart = 0

        processedBlocks?.forEach {
            // Null text counts as length 0, so such a block gets an empty range and its spans
            // cover nothing.
            val chunkIndexEnd = chunkIndexStart + (it.text.nullToEmpty().length)
            // An explicit color wins, and colorName is parsed only when color is null.
            val colorValue = it.color ?: it.colorName?.let { name -> ColorUtils.parseColor(name) }
            colorValue?.let { color ->
                builder.setSpan(
                    ForegroundColorSpan(color.toInt()),
                    chunkIndexStart, chunkIndexEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The gradient span receives the block's own text along with its colors and
            // orientation.
            it.gradientColors?.let { colors ->
                builder.setSpan(
                    GradientSpan(
                        it.text.nullToEmpty(),
                        colors,
                        it.gradientOrientation
                    ), chunkIndexStart, chunkIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            val backgroundColorValue =
                it.backgroundColor ?: it.backgroundColorName?.let { name -> ColorUtils.parseColor(name) }
            backgroundColorValue?.let { backgroundColor ->
                builder.setSpan(
                    BackgroundColorSpan(backgroundColor.toInt()),
                    chunkIndexStart, chunkIndexEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            it.absoluteSize?.let { size ->
                builder.setSpan(
                    AbsoluteSizeSpan(size.toInt()), chunkIndexStart, chunkIndexEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            it.relativeSize?.let { size ->
                builder.setSpan(
                    RelativeSizeSpan(size.toFloat()), chunkIndexStart, chunkIndexEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // getAppContext() must return non-null here, otherwise the !! throws a
            // NullPointerException.
            it.drawableRes?.let { res ->
                builder.setSpan(
                    ImageSpan(getAppContext()!!, res),
                    chunkIndexStart,
                    chunkIndexEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            it.typeface?.let { typeface ->
                builder.setSpan(
                    CustomTypefaceSpan(typeface),
                    chunkIndexStart,
                    chunkIndexEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // extraSpans may be a single span object or a list, and each list element is set on
            // the same range.
            val extra = it.extraSpans
            if (extra is List<*>) {
                extra.forEach { span ->
                    builder.setSpan(span, chunkIndexStart, chunkIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                builder.setSpan(extra, chunkIndexStart, chunkIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // A block with onUrlClick but no url still gets a URLSpan, with an empty string as its
            // url.
            val urlValue = it.url ?: if (it.onUrlClick != null) "" else null
            urlValue?.let { url ->
                textView?.movementMethod = LinkMovementMethod.getInstance()
                textView?.highlightColor = Color.TRANSPARENT
                builder.setSpan(object : URLSpan(url) {
                    override fun onClick(widget: View) {
                        // The block's callback takes precedence, and URLSpan's default handling
                        // runs only when there is none.
                        it.onUrlClick?.let { onUrlClick ->
                            onUrlClick(url)
                        } ?: kotlin.run { super.onClick(widget) }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Link text uses the block's color, or else the colorName lookup with the
                        // paint's current color as fallback. It is underlined only when underline
                        // is set, which replaces the default link look.
                        ds.color =
                            it.color?.toInt() ?: ColorUtils.colorFromName(it.colorName, ds.color)
                        ds.isUnderlineText = it.underline
                    }
                }, chunkIndexStart, chunkIndexEnd, 33)
            }

            it.onClick?.let { onClick ->
                textView?.movementMethod = LinkMovementMethod.getInstance()
                textView?.highlightColor = Color.TRANSPARENT
                // This works like the URL case but for a plain callback with no url. A block with
                // both a url and onClick gets two clickable spans on the same range.
                builder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onClick()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color =
                            it.color?.toInt() ?: ColorUtils.colorFromName(it.colorName, ds.color)
                        ds.isUnderlineText = it.underline
                    }
                }, chunkIndexStart, chunkIndexEnd, 33)
            }

            // UnderlineSpan is added on its own, so blocks that are not links are underlined too.
            if (it.underline) {
                builder.setSpan(
                    UnderlineSpan(),
                    chunkIndexStart,
                    chunkIndexEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (it.strikethrough) {
                builder.setSpan(
                    StrikethroughSpan(),
                    chunkIndexStart,
                    chunkIndexEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            if (it.bold) {
                builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    chunkIndexStart,
                    chunkIndexEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // This is advanced last because every span above uses the block's start offset.
            chunkIndexStart += it.text.nullToEmpty().length
        }
    }
}

/**
 * Lets null block text be measured and passed on as an empty sequence.
 */
fun CharSequence?.nullToEmpty() = this ?: ""
