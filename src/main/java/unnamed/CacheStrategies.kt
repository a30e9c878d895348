package unnamed

import com.bumptech.glide.load.engine.DiskCacheStrategy

/** Glide's disk cache strategies under the names these callers use. */
object CacheStrategies {
    /** Glide's own choice per source. */
    @JvmField
    val DEFAULT: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC

    /** Keeps both the source and the resized image, for images loaded ahead of their display. */
    @JvmField
    val PRELOAD: DiskCacheStrategy = DiskCacheStrategy.ALL
}
