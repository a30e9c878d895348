/*
 * Shows or hides the clipboard suggestion bar based on the current clipboard text, and lets a tap
 * paste that text into the input field.
 */
package com.lormetia.translate.ui.float_

import androidx.core.view.isVisible
import com.lormetia.lib.base.activity.clearClipboard
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.lib.ext.setVisibleAnimated
import unnamed.ClipboardUtils
import unnamed.StringUtils2
import unnamed.toActivity

internal fun OverlayTranslateFlutterActivity.checkClipboard(lastClipboardStr: String) {
    ClipboardUtils.getText2(toActivity()) { clipboardStr ->
        // Offer the clipboard text only while the input is empty and the text is new
        val isVisibilityClipboardLayout =
            if (!binding.sourceGroup.isVisible) {
                binding.inputEditText.text.toString().isEmpty() &&
                        !clipboardStr.isNullOrEmpty() &&
                        !StringUtils2.isBlankText(clipboardStr) &&
                        lastClipboardStr != clipboardStr
            } else {
                // The bar stays hidden whenever the source group is showing.
                false
            }
        // The setup block saves the offered text under lastClipboardStr, so a later call that
        // passes this value back skips offering the same text again.
        binding.clClipBoard.setVisibleAnimated(
            isVisibilityClipboardLayout,
        ) { layout ->
            HiSPUtil.instance.putString("lastClipboardStr", clipboardStr!!)
            binding.clipboardText.text = clipboardStr
            // Appending makes the input non-empty, so later checks keep the bar hidden until the
            // input is cleared.
            layout.setOnClickListener {
                clearClipboard()
                binding.inputEditText.append(clipboardStr)
                binding.clClipBoard.isVisible = false
            }
        }
    }

}
