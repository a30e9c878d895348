package unnamed

/** Told the volume of the stream that playback moved to, and that stream's maximum. */
interface VolumeChangeListener {
    fun onVolumeChanged(volume: Int, maxVolume: Int)
}
