package unnamed

/** Told which range of the spoken text is being read, and when the reading has ended. */
interface PlayRangeListener {
    fun onRangeChanged(text: String?, start: Int, end: Int, length: Int, isEnd: Boolean)
}
