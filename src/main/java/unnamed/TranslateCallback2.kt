package unnamed

/**
 * Hears the overlay's page translation and answers its queries about the floating window. Every
 * method does nothing, or answers false, unless overridden.
 */
interface TranslateCallback2 {
    fun onTranslateStart() {}

    fun onTranslateStop() {}

    fun onTranslateFinish() {}

    fun isTranslating(): Boolean = false

    fun isMultiTranslating(): Boolean = false

    fun onOverlayRequest(overlayId: Long) {}

    fun removeEnterPageCapsule() {}

    fun sendEnterPageCapsule() {}

    fun isPageTranslateVisible(): Boolean = false

    fun isPageTranslateState(): Boolean = false

    fun onPageTranslateResult() {}

    fun sendDelayedMessage(delay: Long) {}

    fun sendMessageLight() {}

    fun onFloatShow() {}

    fun onFloatHide() {}

    /** Whether the overlay works through the accessibility service's own windows. */
    fun isAccessibilityMode(): Boolean = false
}
