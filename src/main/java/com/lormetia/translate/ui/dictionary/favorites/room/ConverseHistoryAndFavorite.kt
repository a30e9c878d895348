/*
 * Holds one conversation history row that Room joins with its saved dictionary favourite, matched
 * where the favourite's historyKey column equals the history's key column. It also carries four
 * screen-state values that are set outside the query. It can be sent through a Parcel, so
 * writeToParcel and the CREATOR's createFromParcel must handle the same six fields in the same
 * order, each preceded by a presence flag. queryFavorite reloads the favourite by word and
 * languages, and saveFavoriteDb writes a new favourite and then calls queryFavorite to read it
 * back.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Embedded
import androidx.room.Relation
import com.lormetia.translate.App
import com.lormetia.translate.ui.favorites.FavoritesDaoHelper

@Keep
data class ConverseHistoryAndFavorite(
    @Embedded
    val history: ConverseHistory?,
    @Relation(
        parentColumn = "key",
        entityColumn = "historyKey"
    )
    var favorite: DictionaryCollect?,

    @Transient
    var showVipPanel: Boolean? = null,
    @Transient
    var showVipPanelReported: Boolean? = null,
    @Transient
    var isSupportTts: Boolean? = null,
    @Transient
    var linesCount: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (history == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            history.writeToParcel(dest, flags)
        }
        if (favorite == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            favorite?.writeToParcel(dest, flags)
        }
        if (showVipPanel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (showVipPanel!!) 1 else 0)
        }
        if (showVipPanelReported == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (showVipPanelReported!!) 1 else 0)
        }
        if (isSupportTts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isSupportTts!!) 1 else 0)
        }
        if (linesCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(linesCount!!)
        }
    }

    /** The joined history row, under the name the list screens read it by. */
    @JvmName("historyValue")
    fun getHistory(): ConverseHistory? = history

    /**
     * Loads the saved favourite that matches this history's word and languages; with any of the
     * three missing there is none.
     */
    suspend fun queryFavorite() {
        // Without an application instance the method returns early and leaves favorite unchanged.
        // Otherwise favorite is always reassigned below: to null when word, from or to is missing,
        // else to the first matching collect.
        val context = App.getInstance() ?: return
        val word = history?.word
        val from = history?.from
        val to = history?.to
        favorite = if (word == null || from == null || to == null) null
        else FavoritesDaoHelper.queryCollects(context, word, from, to).firstOrNull()
    }

    /** Saves this history as a favourite and reads it back; true once the local write is done. */
    suspend fun saveFavoriteDb(context: Context): Boolean {
        val item = history ?: return false
        // saved turns true only if the success callback has run by the time addFavorites returns;
        // null fields are passed on as empty strings.
        var saved = false
        FavoritesDaoHelper.addFavorites(context, item.word ?: "", item.translated ?: "", item.from ?: "", item.to ?: "",
            success = { saved = true })
        if (saved) queryFavorite()
        return saved
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConverseHistoryAndFavorite> =
            object : Parcelable.Creator<ConverseHistoryAndFavorite> {
                override fun createFromParcel(source: Parcel): ConverseHistoryAndFavorite {
                    // Reads must mirror writeToParcel exactly: a flag int, then the value only
                    // when the flag is non-zero.
                    val history = if(source.readInt() == 0) null else ConverseHistory.CREATOR.createFromParcel(source)
                    val favorite = if(source.readInt() == 0) null else DictionaryCollect.CREATOR.createFromParcel(source)
                    val showVipPanel =  if(source.readInt() == 0) null else source.readInt() != 0
                    val showVipPanelReported =  if(source.readInt() == 0) null else source.readInt() != 0
                    val isSupportTts =  if(source.readInt() == 0) null else source.readInt() != 0
                    val linesCount =  if(source.readInt() == 0) null else source.readInt()
                    return ConverseHistoryAndFavorite(history, favorite, showVipPanel, showVipPanelReported, isSupportTts, linesCount)
                }

                override fun newArray(size: Int): Array<ConverseHistoryAndFavorite?> =
                    arrayOfNulls(size)
            }
    }
}
