/*
 * Creates review controllers: each call to either method returns a new ReviewControllerImpl
 * instance.
 */
package com.cylerex.rate

import androidx.annotation.Keep
import com.cylerex.rate.controller.ReviewController
import com.cylerex.rate.controller.ReviewControllerImpl

@Keep
class ReviewFactory {
    companion object {
        @JvmStatic
        fun create(): ReviewController = createController()

        @JvmStatic
        fun createController(): ReviewController = ReviewControllerImpl()
    }
}
