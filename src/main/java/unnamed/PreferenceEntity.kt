/*
 * Room entity keyed by a string primary key that stores its value as a nullable Long, with
 * booleans kept as 1 or 0.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class PreferenceEntity(
    @field:ColumnInfo(name = "key") @field:PrimaryKey val key: String,
    @field:ColumnInfo(name = "long_value") val longValue: Long?
) {

    /**
     * Maps true to 1L and false to 0L; for example PreferenceEntity("k", true) stores longValue 1.
     */
    constructor(
        key: String,
        boolValue: Boolean
    ) : this(key, if (boolValue) 1L else 0L)

    /**
     * Equal only when key and longValue both match, and a null longValue equals only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreferenceEntity) return false

        if (key != other.key) {
            return false
        }

        if (longValue != other.longValue) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + (longValue?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Preference(key=$key, value=$longValue)"
    }
}
