package unnamed

/**
 * Shared log tag for worker factory messages.
 */
val workerFactoryTag: String = Logger.tagWithPrefix("WorkerFactory")
