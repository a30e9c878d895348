package unnamed

import androidx.work.Logger

/**
 * Log tag for WorkerFactory, prefixed the way WorkManager's Logger prefixes its tags.
 */
val workerFactoryTag: String = Logger.tagWithPrefix("WorkerFactory")
