/*
 * Turns each ReviewController.EventListener callback into an analytics event name and hands it to
 * the subclass's logEvent. Guidance prompts use "super5" names and Normal prompts use "5star" or
 * "5window" names. Subclasses only decide where the names are sent.
 */
package com.cylerex.rate.controller

import com.cylerex.rate.strategy.data.VersionType

abstract class BaseEventListener : ReviewController.EventListener {

    override fun onStarShown(versionType: VersionType) {
        when(versionType) {
            VersionType.Guidance -> logEvent("show_super5star")
            VersionType.Normal -> logEvent("show_5star")
        }
    }

    override fun onWindowShown(versionType: VersionType) {
        when(versionType) {
            VersionType.Guidance -> logEvent("show_super5window")
            VersionType.Normal -> logEvent("show_5window")
        }
    }

    /**
     * Guidance names here start with "click_" while Normal names start with "show_", so anything
     * matching these events must use the exact strings.
     */
    override fun onGoodShown(versionType: VersionType) {
        when(versionType) {
            VersionType.Guidance -> logEvent("click_super5star_good")
            VersionType.Normal -> logEvent("show_5star_good")
        }
    }

    override fun onFlashShown(versionType: VersionType) {
        when(versionType) {
            VersionType.Guidance -> logEvent("show_super5star_flash")
            VersionType.Normal -> logEvent("show_5star_flash")
        }
    }

    override fun onNotGoodShown(versionType: VersionType) {
        when(versionType) {
            VersionType.Guidance -> logEvent("click_super5star_notgood")
            VersionType.Normal -> logEvent("show_5star_notgood")
        }
    }

    /**
     * Thresholds are checked from highest to lowest, so the rating is bucketed down. For example,
     * 4.5 with Normal logs "show_5star_4" and 5.0 logs "show_5star_5". A rating below 1.0, such as
     * 0 or 0.5, matches no branch and logs nothing.
     */
    override fun onRated(versionType: VersionType, rating: Float) {
        when(versionType) {
            VersionType.Guidance -> {
                when {
                    rating >= 5.0f -> logEvent("show_super5star_5")
                    rating >= 4.0f -> logEvent("show_super5star_4")
                    rating >= 3.0f -> logEvent("show_super5star_3")
                    rating >= 2.0f -> logEvent("show_super5star_2")
                    rating >= 1.0f -> logEvent("show_super5star_1")
                }
            }
            VersionType.Normal -> {
                when {
                    rating >= 5.0f -> logEvent("show_5star_5")
                    rating >= 4.0f -> logEvent("show_5star_4")
                    rating >= 3.0f -> logEvent("show_5star_3")
                    rating >= 2.0f -> logEvent("show_5star_2")
                    rating >= 1.0f -> logEvent("show_5star_1")
                }
            }
        }
    }

    /**
     * Receives the final name, for example "show_super5window".
     */
    abstract fun logEvent(eventName: String)
}
