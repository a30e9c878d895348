package unnamed

/** Glide's disk cache choice, under the name the gallery picker imports. */
typealias DiskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy
