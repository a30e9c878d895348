package unnamed

/**
 * The screen size and theme of the device, from the application's window (see DeviceInfoKt.kt).
 */
object DeviceInfo {
    fun isLightMode(): Boolean = isLightTheme()

    fun screenWidth(): Int = getWindowWidth()

    fun screenHeight(): Int = getWindowHeight()
}
