package unnamed

/** Told by [ReleaseListenerRegistry] when the resource it watches is released. */
interface ReleaseListener {
    fun onRelease()
}
