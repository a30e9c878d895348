/*
 * Holds camera-screen state across configuration changes: a speaking flag exposed read-only as
 * LiveData, a burst-mode flag and a lazily created text-to-speech engine. setSpeakPlay creates the
 * engine on its first call and reports through its callback whether the input is supported. That
 * check runs on the IO dispatcher, and the answer comes back on the main thread.
 * getPhotosFromExtern queries the external image store off the main thread and logs each file
 * path. The engine is released when the ViewModel is cleared.
 */
package com.cylerex.translate.camera

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lormetia.translate.app.AppState
import com.lormetia.translate.tts.SystemTts
import com.lormetia.translate.ui.tool.logError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Logger2

class CameraViewModel : ViewModel(){

    private val tag = "CameraViewModel"

    /**
     * Written only through setSpeaking; observers read it through speakState.
     */
    private val mutableSpeakState = MutableLiveData<Boolean>()

    private var tts: SystemTts? = null

    public var isBurstMode = false
        set(value){
            logError("设置isBurstMode==="+value, "DevTrace123")
            field = value
        }

    val speakState : LiveData<Boolean> = mutableSpeakState

    override fun onCleared() {
        super.onCleared()
        // Dropping the reference after destroy means the null check in setSpeakPlay would build a
        // new engine rather than reuse this one.
        tts?.destroy()
        tts = null
    }

    fun getPhotosFromExtern() {
        Logger2.log(tag, "getPhotosFromExtern")
        viewModelScope.launch(Dispatchers.IO) {
            val photos = arrayListOf<String>()
            var cursor: Cursor? = null

            try {

                val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

                Logger2.log(tag, "uri: ${uri}")
                val columns = arrayOf(MediaStore.Images.Media.DATA)
                // If the application or its resolver is null, no query runs and cursor stays null,
                // so the loop below does nothing.
                cursor = AppState.holder.getInstance().getApplication()?.contentResolver?.query(
                    uri,
                    columns,
                    null,
                    null,
                    null
                )
                Logger2.log(tag, "cursor: ${cursor}")

                // A missing or empty cursor is reported as not authorized
                if (cursor != null && cursor.count > 0) {
                    Logger2.log(tag, "cursor: 权限已授权")
                } else {

                    Logger2.log(tag, "cursor: 未授权")
                }

                // The safe call ends the loop on a null cursor as well as after the last row.
                while (cursor?.moveToNext() == true) {
                    val path =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                    Logger2.log(tag, "photos: ${path}")
                    photos.add(path)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
        }

    }

    fun setSpeaking(speaking: Boolean) {
        // Assigning value must happen on the main thread; background callers would need postValue.
        mutableSpeakState.value = speaking
    }

    /**
     * Used as the engine's init callback. After a successful init it checks support off the main
     * thread, with null input treated as empty text; after a failed init it answers false at once.
     */
    private fun dispatchSpeakResult(
        cb: ((Boolean) -> Unit)?,
        input: String?,
        initialized: Boolean,
    ) {
        if (initialized) {
            viewModelScope.launch(Dispatchers.IO) {
                val valid = tts?.isSupported(input ?: "") ?: false
                withContext(Dispatchers.Main) {
                    Logger2.log(tag, "setSpeakPlay 1 cb invoke")
                    cb?.invoke(valid)
                }
            }
        } else {
            cb?.invoke(false)
        }
    }

    fun setSpeakPlay(context: Context, input: String?, cb: ((Boolean) -> Unit)?) {
        Logger2.log(tag, "setSpeakPlay start")
        if (tts == null) {
            // This call's callback is deferred until the engine reports whether it initialised.
            tts = SystemTts(context.applicationContext) { initialized ->
                dispatchSpeakResult(cb, input, initialized)
            }
        } else {
            // With an engine already present, the support check runs at once without waiting for
            // initialisation.
            viewModelScope.launch(Dispatchers.IO) {
                val valid = tts?.isSupported(input ?: "") ?: false
                withContext(Dispatchers.Main) {
                    Logger2.log(tag, "setSpeakPlay 2 cb invoke")
                    cb?.invoke(valid)
                }
            }
        }
        Logger2.log(tag, "setSpeakPlay end")
    }

}
