/*
 * Stores one Data progress record per work_spec_id, which is both the primary key and a foreign
 * key to WorkSpec id, so deleting or changing that id cascades here.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import androidx.work.Data

@Entity(
    foreignKeys = [
        ForeignKey(
            entity = WorkSpec::class,
            parentColumns = ["id"],
            childColumns = ["work_spec_id"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ]
)
class WorkProgress(
    @PrimaryKey
    @ColumnInfo(name = "work_spec_id")
    val workSpecId: String,
    @ColumnInfo(name = "progress")
    val progress: Data
)
