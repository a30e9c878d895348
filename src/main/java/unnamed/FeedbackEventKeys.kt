package unnamed

/**
 * Name and parameter of the analytics event sent when a star is picked on the rating page; the
 * parameter carries the star count (1 to 5).
 */
object FeedbackEventKeys {
    fun eventName(): String = "ST_rating_star_click"

    fun ratingKey(): String = "star"
}
