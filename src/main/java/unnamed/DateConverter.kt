package unnamed

import androidx.room.TypeConverter
import java.util.Date

/** Stores a Date in Room as its epoch milliseconds. */
class DateConverter {
    @TypeConverter
    fun toTimestamp(date: Date?): Long? = date?.time

    @TypeConverter
    fun toDate(timestamp: Long?): Date? = timestamp?.let { Date(it) }
}
