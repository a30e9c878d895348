package unnamed

/** Glide's RequestListener under the name these files import. */
typealias GlideRequestListener<R> = com.bumptech.glide.request.RequestListener<R>
