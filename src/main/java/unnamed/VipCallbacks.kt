package unnamed

/** Set by the app: shows its subscription offer when a translation needs a paid plan (code -400). */
object VipCallbacks {
    var showVipDialog: (() -> Unit)? = null
}
