/*
 * Wraps an Int as an inline importance level with four named values 0 to 3; any other value prints
 * as Unknown.
 */
package unnamed

@JvmInline
value class ImportanceLevel(private val value: Int) {
  override fun toString(): String =
    when (this) {
      NONE -> "None"
      LOW -> "Low"
      MEDIUM -> "Medium"
      HIGH -> "High"
      else -> "Unknown"
    }
  companion object {
    val NONE = ImportanceLevel(0)
    val LOW = ImportanceLevel(1)
    private val MEDIUM = ImportanceLevel(2)
    private val HIGH = ImportanceLevel(3)
  }
}
