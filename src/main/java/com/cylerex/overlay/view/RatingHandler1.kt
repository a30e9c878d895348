/*
 * Adapts a Boolean callback to forward each rating to container.handleRating.
 */
package com.cylerex.overlay.view

class RatingHandler1(private val container: FloatingContainer) : (Boolean) -> Unit {
    override fun invoke(rating: Boolean) {
        container.handleRating(rating)
    }
}
