/*
 * Stores one calendar event as a Room row: its times, recurrence rule, status, and the calendar
 * and account it came from. Because it is Serializable, an instance can pass through Java
 * serialization whole.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable
import unnamed.DeviceUtils

/**
 * An id of 0 lets Room assign a new key on insert, and createTime takes the clock at construction
 * only when the caller gives none.
 */
@Entity(tableName = "calendar_event")
data class CalendarEvent(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long = 0,
    val calendarOriginalId: Long,
    val title: String,
    val description: String?,
    val location: String?,
    val startTime: Long,
    val endTime: Long,
    val originalId: Long=0,
    val isAllDay: Boolean,
    val timeZone: String?,
    val calendarId: Long,
    val calendarName: String,
    val calendarAccountName: String,
    val calendarAccountType: String,
    val isCancelled: Boolean,
    val rrule: String = "",
    var status: Int = 0,
    val calendarAccount: String = "",
    val calendarType: String = "",
    val eventStatus: Int = 0,
    var year: Int = 0,
    var month: Int = 0,
    var day: Int = 0,
    var parentId: String = "",
    var createTime : Long = System.currentTimeMillis()

) : Serializable {
    /**
     * It sits outside the constructor and is marked Ignore, so it is not stored, reads back as 0
     * after loading, and stays out of equals, hashCode and copy.
     */
    @Ignore
    var accessLevel: Int = 0
    override fun toString(): String {
        // Start and end pass through DeviceUtils.formatDateTime, while id, createTime and the
        // year, month and day fields are left out.
        return "CalendarEvent(calendarOriginalId=$calendarOriginalId, title='$title', description=" +
                "$description, location=$location, startTime=${DeviceUtils.formatDateTime(startTime)}, endTime=" +
                "${DeviceUtils.formatDateTime(endTime)}, rrule=$rrule, accessLevel=$accessLevel, originalId=$originalId" +
                ", isAllDay=$isAllDay, timeZone=$timeZone, calendarId=$calendarId" +
                ", calendarName='$calendarName', calendarAccountName='$calendarAccountName'" +
                ", calendarAccountType='$calendarAccountType', status=$status, isCancelled=" +
                "$isCancelled)"
    }

}
