/*
 * Holds the purchase screen's state: an A/B style read once at construction, the selected tab, and
 * a wrapper pairing an audio product with its Play Billing details and optional Ru subscription
 * info.
 */
package com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime

import androidx.lifecycle.ViewModel
import com.android.billingclient.api.ProductDetails
import com.lormetia.translate.ui.dictionary.info.AudioProduct
import unnamed.RuBillingHelper
import unnamed.RuSubProduct
import unnamed.application
import unnamed.getString

internal class GainMoreTimeViewModel : ViewModel() {
    companion object {
        private const val ABTEST_GAIN_MORE_TIME_STYLE_KEY = "gain_more_time_style"
    }

    val style: String? = try {
        // Any error while reading yields null, as does a missing application or value; uppercasing
        // lets callers compare with "A" or "B".
        application?.getString(ABTEST_GAIN_MORE_TIME_STYLE_KEY)?.uppercase()
    } catch (e: Throwable) {
        null
    }

    var tabIndex: Int = 1

    data class WrapAudioProduct(val audioProduct: AudioProduct, val productDetails: ProductDetails, val ruProductInfo: RuSubProduct?) {
        /**
         * Products without a tag count as not Pro, and the match is case-sensitive.
         */
        fun isPro(): Boolean = audioProduct.tag?.contains("Pro") == true

        val productName: String
            get() {
                if (ruProductInfo != null) {
                    RuBillingHelper.getInstance().refresh()
                }
                // Yields the formatted one-time price, or an empty string when there is no
                // one-time offer.
                return productDetails.oneTimePurchaseOfferDetails?.formattedPrice.orEmpty()
            }
    }
}
