/*
 * Shows a bottom-sheet retention offer whose layout, group A or group B, is picked from an A/B
 * test variant. Each group fills its own texts and builds a title from spans with a
 * gradient-coloured phrase, falling back to plain text if span building throws. The confirm button
 * logs a click, sets a flag and hands the dialog to a caller-supplied callback without dismissing
 * it. The dismiss listener then uses that flag to log a close event only for exits that did not
 * confirm. show() attaches the callback before showing, so it is in place before any click can
 * arrive.
 */
package com.lormetia.subscription.dialog

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lormetia.lib.base.utils.isMainAppPackage
import com.lormetia.subscription.manager.SubscriptionRegistry
import com.lormetia.translate.lib.ext.dpToPxInt
import com.lormetia.translate.lib.ext.getStatusBarHeight
import unnamed.AbTestHelper
import unnamed.AppDimen
import unnamed.ColorIds
import unnamed.DialogSubRetainBinding
import unnamed.LayoutIds
import unnamed.Logger
import unnamed.StringResources
import unnamed.StyleIds
import unnamed.TextSpanStyle
import unnamed.appContext
import unnamed.getColor
import unnamed.getDimension
import unnamed.getScreenHeight
import unnamed.getString
import unnamed.inflateBinding
import unnamed.orDefault
import unnamed.setBottomMarginWithSafeInsets
import unnamed.setDraggable
import unnamed.setMaxHeight
import unnamed.setSpans

class SubscriptionRetainDialog private constructor(context: Context) : BottomSheetDialog(context, StyleIds.CustomBottomSheetDialog) {

    /**
     * This is assigned by show() after construction. It receives the dialog so the caller can
     * dismiss it, because the confirm button never dismisses on its own.
     */
    private var onConfirmClick: ((SubscriptionRetainDialog) -> Unit)? = null
    /**
     * The flag is set by the confirm click and read by the dismiss listener. It is never reset, so
     * after one confirm no later dismissal logs a close.
     */
    private var confirmClicked = false

    private val binding: DialogSubRetainBinding = LayoutIds.dialog_sub_retain.inflateBinding(context = context)

    init {
        setContentView(binding.root)
        setCancelable(true)
        setDraggable(false)

        // The maximum height is the screen height minus the status bar minus a top margin
        // dimension. For example, 2400 - 80 - 120 gives a 2200 px cap.
        setMaxHeight(context.getScreenHeight() - getStatusBarHeight() - getDimension(AppDimen.dialog_margin_top_max_height).toInt())

        // A missing variant counts as "A", and a lowercase "a" also matches after uppercasing. Any
        // other value picks group B.
        if (AbTestHelper.getVariant(context, STYLE_KEY).orDefault("A").uppercase() == "A") {
            binding.groupA.visibility = View.VISIBLE
            binding.groupB.visibility = View.GONE
            setTitleTextA()
            // The buy description texts are filled only in the main app package; elsewhere the
            // layout's own texts remain.
            if (appContext().isMainAppPackage()) {
                setABuyDes()
            }
        } else {
            binding.groupA.visibility = View.GONE
            binding.groupB.visibility = View.VISIBLE
            binding.descB1Text.text = getString(StringResources.sub_recover_desc_1_b) + "\uD83D\uDC4D\uD83D\uDC4D"
            binding.descB2Text.text = "\uD83C\uDF39" + getString(StringResources.sub_recover_desc_2_b)
            setTitleTextB()
        }

        // The flag is set before the callback runs. If the callback dismisses synchronously, the
        // dismiss listener already sees the confirm and skips the close event.
        binding.confirmButton.setOnClickListener {
            SubscriptionRegistry.bridge?.logEvent("SU_retention_popup_click")
            confirmClicked = true
            onConfirmClick?.invoke(this)
        }

        // This runs on every dismissal: back press, outside touch (the dialog is cancelable), or a
        // dismiss from the confirm callback.
        setOnDismissListener {
            if (!confirmClicked) {
                SubscriptionRegistry.bridge?.logEvent("SU_retention_popup_close")
            }
        }

        setBottomMarginWithSafeInsets(binding.spaceBottomMargin, dpToPxInt(24))

        // The show event is logged during construction. Because show() constructs and shows
        // together, this matches a display.
        SubscriptionRegistry.bridge?.logEvent("SU_retention_popup_show")
    }

    @Suppress("TooGenericExceptionCaught")
    private fun setABuyDes() {
        // If the first text throws, for example on a format mismatch, the later two are left
        // unset, because all three share one try.
        try {
            binding.buyDesText.text = appContext()?.resources?.getString(StringResources.transcription_per_month)?.format("1200")
            binding.multipleProText.text = appContext()?.resources?.getString(StringResources.multiple_professional)
            binding.smartSpeakerText.text = appContext()?.resources?.getString(StringResources.smart_speaker_recognition)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setTitleTextA() {
        try {
            // The title is formatted with the marker and then split around it. For example, "Get
            // #PLACE_HOLDER# back" becomes ["Get ", " back"], and the gradient phrase goes between
            // the two parts. If the marker is missing, text[1] throws and the catch below takes
            // over.
            val text = getString(StringResources.sub_recover_title_a, PLACE_HOLDER).split(PLACE_HOLDER)
            val firstText = text[0]
            val secondText = text[1]
            binding.tvTitle.setSpans(
                TextSpanStyle(
                    text = firstText
                ),
                TextSpanStyle(
                    text = getString(StringResources.sub_recover_title_ph_a),
                    gradientColors = listOf(
                        getColor(ColorIds.sub_retain_title_gra_color_1),
                        getColor(ColorIds.sub_retain_title_gra_color_2),
                        getColor(ColorIds.sub_retain_title_gra_color_3)
                    )
                ),
                TextSpanStyle(
                    text = secondText
                )
            )
        } catch (e: Throwable) {
            Logger.logError("setTitleTextA error:$e", "dev_$TAG")
            // The fallback substitutes the phrase directly into the title, so the text still reads
            // correctly, just without a gradient.
            binding.tvTitle.text = getString(StringResources.sub_recover_title_a, getString(StringResources.sub_recover_title_ph_a))
        }
    }

    private fun setTitleTextB() {
        try {
            // The B title is formatted with an empty argument, and the gradient phrase is appended
            // after it rather than inserted.
            binding.tvTitle.setSpans(
                TextSpanStyle(
                    text = getString(StringResources.sub_recover_title_b, "")
                ),
                TextSpanStyle(
                    text = getString(StringResources.sub_recover_title_pb_b),
                    scaleX = 1F,
                    gradientColors = listOf(
                        getColor(ColorIds.sub_retain_title_gra_color_1),
                        getColor(ColorIds.sub_retain_title_gra_color_2),
                        getColor(ColorIds.sub_retain_title_gra_color_3)
                    )
                )
            )
        } catch (e: Throwable) {
            Logger.logError("setTitleTextB error:$e", "dev_$TAG")
            binding.tvTitle.text = getString(StringResources.sub_recover_title_a, getString(StringResources.sub_recover_title_ph_a))
        }
    }

    companion object {
        private const val TAG = "SubscriptionRetainDialog"
        /**
         * The marker must not occur in the translated title itself, or the split yields extra
         * parts and only the first two are used.
         */
        private const val PLACE_HOLDER = "#PLACE_HOLDER#"
        private const val STYLE_KEY = "sub_retain_style"

        @JvmStatic
        @JvmOverloads
        fun show(context: Context?, onConfirmClick: ((SubscriptionRetainDialog) -> Unit)? = null) {
            val activity = context ?: return
            val dialog = SubscriptionRetainDialog(activity)
            dialog.onConfirmClick = onConfirmClick
            dialog.show()
        }
    }
}
