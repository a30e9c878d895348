package unnamed

/** A screen that may ask for an in-app review ([requestReview]). */
interface ReviewHost
