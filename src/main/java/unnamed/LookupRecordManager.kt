package unnamed

import android.content.Context
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.dictionary.info.DictionaryData

/** Keeps the words looked up with the camera in the translation history. */
class LookupRecordManager {

    class Recorder private constructor(private val context: Context) {

        /** Saves the looked-up word and its translation; languages the server left out are the requested ones. */
        suspend fun record(data: DictionaryData?, from: String, to: String) {
            val history = data?.data ?: return
            if (history.from.isNullOrEmpty()) history.from = from
            if (history.to.isNullOrEmpty()) history.to = to
            HiDatabase.getInstance(context).converseHistoryDao().insertHistory(history)
        }

        companion object {
            @Volatile
            private var instance: Recorder? = null

            /** Null until the application is known. */
            fun getInstance(): Recorder? = instance ?: ApplicationHolder.getApplication()?.let { app ->
                Recorder(app).also { instance = it }
            }
        }
    }
}
