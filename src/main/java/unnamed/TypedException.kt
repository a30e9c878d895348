package unnamed

/**
 * Base class for values that have a type string associated with them.
 */
public abstract class TypedException(public open val type: String)
