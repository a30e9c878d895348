package com.lormetia.translate.ui.dictionary.favorites.room

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A second row with the same non-null serverId violates this unique index, while rows with a null
 * serverId never clash, since SQLite treats nulls as distinct.
 */
@Keep
@Entity(
    tableName = "todo_history",
    indices = [Index("serverId" , unique = true)],
)
data class ToDoHistory(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0,
    var parentId: String? = "",
    @ColumnInfo(name = "type")
    var type: Int? = 0, //0:纪要 1:便签
    @ColumnInfo(name = "priority")
    var priority: Int = 0,//优先级  //0:未指定 ，1:低 ，2:中  3:高
    var languageCode: String? = "",
    var title: String? = "",
    var content: String? = "",
    var isCompleted: Boolean = false,
    var remark: String? = "",
    var contentMD5: String? = "",
    @ColumnInfo(name = "createTime")
    var createTime: Long = System.currentTimeMillis(),
    @ColumnInfo(defaultValue = "0")
    var updateTime: Long = System.currentTimeMillis(),
    @Ignore
    var converseInfo: ConverseHistory? = null,
    var uid: Long? = null,
    var serverId: Long? = null,
    var parentTitle: String? = null,
    var uploadStatus:Int? = null,//1:正在上传 2:上传成功  3:上传失败
):Parcelable{
    /**
     * Instances are equal when they are the same object, or the same class with equal id, so
     * edited copies of one row match, and so do two rows both still at id 0.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || javaClass == other?.javaClass && id == (other as ToDoHistory).id
    }
    /**
     * Hashes only id to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "ToDoHistory(id=$id, parentId=$parentId, type=$type, priority=$priority, languageCode=$languageCode, title=$title, content=$content, isCompleted=$isCompleted, remark=$remark, contentMD5=$contentMD5, createTime=$createTime, updateTime=$updateTime, converseInfo=$converseInfo, uid=$uid, serverId=$serverId, parentTitle=$parentTitle, uploadStatus=$uploadStatus)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in constructor order; strings go through writeString, which accepts null,
     * while nullable numbers get a flag int first, e.g. uid 42 writes 1 then 42 and a null uid
     * writes only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeLong(id)
        dest?.writeString(parentId)
        if (type == null){
            dest?.writeInt(0)
        }else{
            dest?.writeInt(1)
            dest?.writeInt(type!!)
        }
        dest?.writeInt(priority)
        dest?.writeString(languageCode)
        dest?.writeString(title)
        dest?.writeString(content)
        dest?.writeInt(if (isCompleted) 1 else 0)
        dest?.writeString(remark)
        dest?.writeString(contentMD5)
        dest?.writeLong(createTime)
        dest?.writeLong(updateTime)
        // The nested object writes itself inline after its flag, so the reader must hand the same
        // parcel to ConverseHistory.CREATOR at this exact position.
        if (converseInfo == null) dest?.writeInt(0) else {
            dest?.writeInt(1)
            converseInfo?.writeToParcel(dest,flags)
        }
        if (uid == null) dest?.writeInt(0) else {
            dest?.writeInt(1)
            dest?.writeLong(uid!!)
        }
        if (serverId == null) dest?.writeInt(0) else {
            dest?.writeInt(1)
            dest?.writeLong(serverId!!)
        }
        dest?.writeString(parentTitle)
        if (uploadStatus == null) dest?.writeInt(0) else {
            dest?.writeInt(1)
            dest?.writeInt(uploadStatus!!)
        }

    }

    /**
     * Reads values positionally into the primary constructor, so adding, removing or reordering a
     * property needs the same change in writeToParcel and here; each flag is read before the value
     * it guards.
     */
    companion object CREATOR : Parcelable.Creator<ToDoHistory> {
        override fun createFromParcel(parcel: Parcel): ToDoHistory {
            return ToDoHistory(
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt().let { if (it == 0) null else ConverseHistory.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() }
            )
        }

        override fun newArray(size: Int): Array<ToDoHistory?> {
            return arrayOfNulls(size)
        }
    }
}
