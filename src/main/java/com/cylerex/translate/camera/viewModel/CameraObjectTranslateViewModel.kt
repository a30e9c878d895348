/*
 * Stores camera translation results. It writes the captured bitmap, plus any image returned inside
 * a CompleteResult, into app files. It then records a history row in the camera database, with the
 * result serialized as JSON. Languages, recognized text and flags set by the screen are held here,
 * and the languages serve as fallbacks when a row is written. Every file and database step runs in
 * an IO coroutine in viewModelScope. Results come back either as posted LiveData or, for the
 * lookup by image uri, through a callback run on the main thread.
 */
package com.cylerex.translate.camera.viewModel

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.fenrivio.textrecognize.datasource.CompleteResult
import com.cylerex.translate.camera.PicTranslateData
import com.cylerex.translate.datasource.CameraDatabase
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.favorites.room.CameraTranslateHistory
import com.lormetia.translate.ui.dictionary.info.DictionaryData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ImageFiles
import unnamed.Logger4

class CameraObjectTranslateViewModel(app: Application) : AndroidViewModel(app) {
    private var loading = false
    private var translating = false
    private var autoSave = false
    private var application: Application?= app
    private val logTag = "objectTranslate-CameraObjectTranslateViewModel"

    private val historyData = MutableLiveData<List<DictionaryData>>()
    /**
     * Read-only view of historyData; hasResult counts a non-empty list as a result on screen.
     */
    val historyResults: LiveData<List<DictionaryData>> = historyData

    /**
     * These two hold the last posted languages, used by saveBitmapInApp only when picData has
     * none.
     */
    private val sourceLanguage = MutableLiveData<String>()
    private val targetLanguage = MutableLiveData<String>()
    private val recognizedText = MutableLiveData<String>()
    val recognizedTextLiveData: LiveData<String> = recognizedText

    private val resultCode = MutableLiveData<Int>()
    val resultCodeLiveData: LiveData<Int> = resultCode

    private val selectedHistory = MutableLiveData<CameraTranslateHistory>()
    val selectedHistoryLiveData: LiveData<CameraTranslateHistory> = selectedHistory

    fun getTranslating(): Boolean = translating

    fun getAutoSave(): Boolean = autoSave

    /* A result is on screen while a task is shown or history results are loaded. */
    fun hasResult(): Boolean = translating || !historyData.value.isNullOrEmpty()

    fun setAutoSave(autoSave: Boolean) {
        this.autoSave = autoSave
    }

    fun setTranslating(translating: Boolean) {
        this.translating = translating
    }

    fun setSourceLanguage(lan: String) {
        // postValue applies the value on the main thread later, so a read of sourceLanguage.value
        // right after may still return the previous one.
        sourceLanguage.postValue(lan)
    }

    fun setTargetLanguage(lan: String) {
        targetLanguage.postValue(lan)
    }

    fun setRecognizedText(text: String) {
        recognizedText.postValue(text)
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun saveBitmapInApp(operateMode: Int, bitmap: Bitmap, result: Any?, picData: PicTranslateData?) {
        // A null result saves neither the image nor a history row.
        if (result == null) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Save
            val context = AppState.holder.instance.getApplication() ?: return@launch
            val cTime: Long = System.currentTimeMillis()
            // The same timestamp names both files, e.g. cTime 1234 gives 1234.png and
            // 1234_vip.png.
            val fileName = "${cTime}.png"

            val newUri = ImageFiles.saveBitmap(context, bitmap, fileName)

            // Save uri to picData
            if (newUri != null && picData != null) {
                // Writing the new uri into picData lets getHistoryByUri later find this row by the
                // same uri string.
                picData.pic = newUri
            }
            // Save VIP data
            val completeResult = result as? CompleteResult

            val vipBase64 = completeResult?.ocrResult?.ocrServerResult?.imageBase64
            // The base64 image is blanked before the result is serialized, so the stored JSON
            // holds at most a file path, not the image data; it is blanked even when it was
            // already empty.
            completeResult?.ocrResult?.ocrServerResult?.imageBase64 = ""

            if (!vipBase64.isNullOrEmpty()) {
                val vipFile = ImageFiles.saveBase64(context, vipBase64, "${cTime}_vip.png")
                completeResult?.ocrResult?.ocrServerResult?.imagePath = vipFile?.absolutePath ?: ""
            }

            // Save db
            val from = picData?.sourceLanguage?: sourceLanguage.value?:""
            val to = picData?.targetLanguage?: targetLanguage.value?:""
            // The row is written in a separate coroutine launched from this one, after the files
            // above exist.
            addCameraTranslateHistory(operateMode, newUri.toString(), result, from, to)
        }
    }

    /**
     * Matches rows on data.pic converted to a string, so it must equal the imgUri stored at save
     * time.
     */
    fun getHistoryByUri(data: PicTranslateData, action:((CameraTranslateHistory?) -> Unit)) {
        viewModelScope.launch(Dispatchers.IO) {
            val context = AppState.holder.instance.getApplication()
            // Without an application the callback still runs, with no item
            val item = if (context == null) {
                null
            } else {
                val database: CameraDatabase = CameraDatabase.getDatabase(context)
                val outDao = database.getHistoryDao()

                val imgUri = data.pic.toString()
                outDao.getByUri(imgUri)
            }
            // The callback is switched to the main thread, so it may touch views.
            withContext(Dispatchers.Main) { action(item) }
        }
    }

    fun addCameraTranslateHistory(operateMode: Int, imgUri: String?, result: Any?, from: String, to: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val context = AppState.holder.instance.getApplication() ?: return@launch
            val database: CameraDatabase = CameraDatabase.getDatabase(context)
            val outDao = database.getHistoryDao()


            val item = CameraTranslateHistory()
            item.mode = operateMode
            item.imgUri = imgUri
            // Gson serializes whatever runtime type result has, so the stored JSON follows that
            // type's fields.
            item.resultData = Gson().toJson(result)
            item.from = from
            item.to = to

            val cnt = outDao.insert(item)
            Logger4.log(logTag, "addCameraTranslateHistory list: $cnt")
        }
    }

    fun deleteCameraTranslateHistory(item: CameraTranslateHistory) {
        viewModelScope.launch(Dispatchers.IO) {
            val context = AppState.holder.instance.getApplication() ?: return@launch
            val database: CameraDatabase = CameraDatabase.getDatabase(context)
            val outDao = database.getHistoryDao()

            // Runs only when an application is available; otherwise the delete is silently
            // skipped.
            outDao.delete(item)
        }
    }

    fun getHistoryById(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val context = AppState.holder.instance.getApplication() ?: return@launch
            val database: CameraDatabase = CameraDatabase.getDatabase(context)
            val outDao = database.getHistoryDao()

            val item = outDao.getById(id)
            Logger4.log(logTag, "getHistoryDetailByKey item: $item")
            // A missing id posts nothing, so observers keep the previously selected history.
            item?.let {
                selectedHistory.postValue(it)
            }
        }
    }
}
