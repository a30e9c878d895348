package unnamed

/**
 * Because tag has a default and comes first, callers omitting it must pass message by name.
 */
fun log(tag: String = "Access", message: String) {
    Logging.logger.debug(tag, message)
}
