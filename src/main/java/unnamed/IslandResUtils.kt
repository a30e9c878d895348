package unnamed

/** Addresses of the app's images as the dynamic island loads them. */
object IslandResUtils {
    /** An android.resource address of drawable [resId] in this app. */
    fun drawableUri(resId: Int): String {
        val pkg = ApplicationHolder.getApplication()?.packageName.orEmpty()
        return "android.resource://$pkg/$resId"
    }

    /** The address of [name] in the app's assets. */
    fun assetUri(name: String): String = "file:///android_asset/$name"
}
