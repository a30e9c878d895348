package unnamed

/** The application's version, channel and name, as set once at start. */
interface AppInfoHost {
    fun setAppInfo(versionName: String?, versionCode: String?, channel: String?, packageName: String?)

    fun getAppVersionCode(): String

    fun getAppVersion(): String

    fun getAppName(): String

    fun getGlcChannelId(): String
}
