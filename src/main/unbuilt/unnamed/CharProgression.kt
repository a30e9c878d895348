package unnamed

/**
 * A progression of values of type `Char`.
 * @property first first value of the progression.
 * @property last last value of the progression.
 * @property step increment between elements of the progression.
 */
public open class CharProgression
/**
 * An empty range is allowed and not rejected here; the iterator then yields nothing.
 */
public constructor(
    start: Char,
    endInclusive: Char,
    step: Int
) : Iterable<Char> {
    /**
     * The first element in the progression.
     */
    public val first: Char

    /**
     * The step of the progression.
     */
    public val step: Int

    /**
     * The last element in the progression.
     */
    public val last: Char

    /**
     * Creates a `Char` progression within the specified bounds with a non-zero step.
     *
     * Note that this function does not check if the range defined by the arguments is not empty and
     * its last element can be reached by adding the step to the first element any number of times.
     * In other words, the last element of the progression might not be equal to the [endInclusive] element.
     *
     * @param step must be non-zero and must be greater than [Int.MIN_VALUE].
     */
    init {
        if (step == 0) {
            throw IllegalArgumentException("Step must be non-zero.")
        }

        // Int.MIN_VALUE has no positive counterpart, so negating it for a downward progression
        // would overflow.
        if (step == Int.MIN_VALUE) {
            throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
        }

        first = start
        // Last is clamped to the final reachable value, for example 'a' to 'f' with step 2 gives
        // last 'e'.
        last = progressionLastElement(start.toInt(), endInclusive.toInt(), step).toChar()
        this.step = step
    }

    /**
     * Creates an `Iterator`, which iterates over the characters in this progression.
     */
    override fun iterator(): CharIterator = CharProgressionIterator(first, last, step)

    public companion object {}
}
