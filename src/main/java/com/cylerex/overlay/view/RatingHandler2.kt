/*
 * Boolean callback that passes each rating straight to container.handleRating.
 */
package com.cylerex.overlay.view

class RatingHandler2(private val container: FloatingContainer) : (Boolean) -> Unit {
    override fun invoke(rating: Boolean) {
        container.handleRating(rating)
    }
}
