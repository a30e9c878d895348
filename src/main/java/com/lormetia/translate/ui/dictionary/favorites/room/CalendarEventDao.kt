/*
 * Reads one calendar_event row by hand through Room's blocking connection API. queryByParentId
 * prepares the SELECT, binds the parent id, steps once and maps the columns by name into a
 * CalendarEvent. It runs read-only and outside a transaction.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking

/** Reads calendar_event rows (HiDatabase.getCalendarEventDao()); calls block, so run them off the main thread. */
class CalendarEventDao(private val db: RoomDatabase) {

    /** The newest event linked to the recording parentId, or null. */
    fun queryByParentId(parentId: String): CalendarEvent? = performBlocking(db, true, false) { connection ->
        val stmt = connection.prepare("SELECT * FROM calendar_event WHERE parentId = ? ORDER BY createTime DESC LIMIT 1")
        // The statement is closed in finally, so it is released whether a row is found, none
        // matches, or a column read throws.
        try {
            stmt.bindText(1, parentId)
            // step() is false when no row matches, which gives null; because of LIMIT 1 only one
            // row is ever read.
            if (!stmt.step()) {
                null
            } else {
                // The helpers look each column up by name on every read, so a missing column
                // throws. int narrows the stored long, bool treats any nonzero value as true, and
                // textOrNull checks for SQL NULL before reading text.
                fun index(name: String) = getColumnIndexOrThrow(stmt, name)
                fun long(name: String) = stmt.getLong(index(name))
                fun int(name: String) = long(name).toInt()
                fun bool(name: String) = long(name) != 0L
                fun text(name: String) = stmt.getText(index(name))
                fun textOrNull(name: String) = index(name).let { if (stmt.isNull(it)) null else stmt.getText(it) }
                // The arguments are positional, so their order must follow the CalendarEvent
                // constructor.
                CalendarEvent(
                    long("id"), long("calendarOriginalId"), text("title"), textOrNull("description"),
                    textOrNull("location"), long("startTime"), long("endTime"), long("originalId"), bool("isAllDay"),
                    textOrNull("timeZone"), long("calendarId"), text("calendarName"), text("calendarAccountName"),
                    text("calendarAccountType"), bool("isCancelled"), text("rrule"), int("status"),
                    text("calendarAccount"), text("calendarType"), int("eventStatus"), int("year"), int("month"),
                    int("day"), text("parentId"), long("createTime")
                )
            }
        } finally {
            stmt.close()
        }
    }
}
