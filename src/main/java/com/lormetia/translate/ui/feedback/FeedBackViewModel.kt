/*
 * Backs a feedback screen: it keeps a draft of the user's input as JSON under the preference key
 * "feedback_input_content", uploads the chosen images, and then posts the feedback with the
 * signed-in account's uid and token. Results reach the UI through one-shot Event LiveData.
 * initWhenLogin reads the stored draft through checkFromCache and publishes either cachedDraft or
 * cacheEmpty. submit runs submitImpl, which calls uploadImage for each URI and then
 * reportFeedBack; after that it clears the draft on success or saves it again on failure. Every
 * upload, post and email lookup goes through the lazily resolved userSession.
 */
package com.lormetia.translate.ui.feedback

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.lormetia.lib.base.activity.itemAtOrNull
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.base.utils.FileUploader
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.info.BaseResponse
import com.lormetia.translate.ui.dictionary.trans.UploadImgResultResponse
import com.lormetia.translate.ui.dictionary.trans.UserFeedbackRequestBody
import com.lormetia.translatf.R
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AccountService
import unnamed.Event
import unnamed.FeedbackDraft
import unnamed.GsonHolder
import unnamed.ListUpdater
import unnamed.Logger2
import androidx.lifecycle.MutableLiveData
import unnamed.ServiceLocator
import androidx.lifecycle.ViewModel
import unnamed.getLocaleTag

class FeedBackViewModel: ViewModel() {
    companion object

    /**
     * Holds the success flag and the string resource id of the message to show, set once at the
     * end of each submit that does not end in a login request.
     */
    private val loadingStatus = MutableLiveData<Event<Pair<Boolean, Int>>>()
    val loadingStatusLive: LiveData<Event<Pair<Boolean, Int>>> = loadingStatus

    //缓存中的草稿
    private val cachedDraft = MutableLiveData<Event<FeedbackDraft>>()
    val cachedDraftLive: LiveData<Event<FeedbackDraft>> = cachedDraft

    //缓存是否为空
    private val cacheEmpty = MutableLiveData<Event<Boolean>>()
    val cacheEmptyLive: LiveData<Event<Boolean>> = cacheEmpty

    //是否正在提交中
    private val submitting = MutableLiveData<Event<Boolean>>()
    val submittingLive: LiveData<Event<Boolean>> = submitting

    //是否需要登录
    private val loginRequired = MutableLiveData<Event<Boolean>>()
    val loginRequiredLive: LiveData<Event<Boolean>> = loginRequired

    /**
     * Holds the last email read from the account, so that updateUserInfo posts only when the email
     * changes.
     */
    private val userEmail = MutableLiveData<String?>()
    val userEmailLive: LiveData<String?> = userEmail

    /**
     * Resolved once, on first use. It may be null; in that case isLoggedIn returns false and
     * uploadFile and reportFeedBack return null.
     */
    private val userSession: AccountService? by lazy {
        ServiceLocator.get(AccountService::class.java)
    }

    /**
     * If the cache was already found empty, the flag is turned to false so that the next
     * initWhenLogin gets past both of its guards and reads the stored draft again.
     */
    fun onRestoreState(bundle: Bundle) {
        val currCacheEmpty = cacheEmpty.value?.content
        if (currCacheEmpty == true) {
            ListUpdater.setValue(cacheEmpty, Event(false))
        }
    }

    fun isLoggedIn(): Boolean {
        return userSession?.userInfo() != null
    }

    /**
     * Returns early when the cache is already known to be empty, or when a draft is loaded and
     * cacheEmpty holds anything but false. For example, a loaded draft with cacheEmpty =
     * Event(true) is not read again, while cacheEmpty = Event(false) lets the read run.
     */
    fun initWhenLogin() {
        val currCacheEmpty = cacheEmpty.value?.content
        if (currCacheEmpty == true) {
            // 缓存从缓存中取时，如果已经判断字段信息为null,不重复判断
            return
        }
        if (cachedDraft.value?.content != null && cacheEmpty.value != null) {
            if (cacheEmpty.value?.content != false) {
                return
            }
        }
        viewModelScope.launch {
            checkFromCache()
        }
    }

    private suspend fun uploadImage(context: Context, uri: Uri?): BaseResponse<UploadImgResultResponse>? {
        val file = uriToFile(context, uri)
        return uploadFile(file)
    }

    /**
     * Returns null when there is no file or no signed-in user. Otherwise the upload carries the
     * account's uid as a string and its token, which may be null.
     */
    suspend fun uploadFile(file: File?): BaseResponse<UploadImgResultResponse>? {
        if (file == null) {
            return null
        }
        val session = userSession
        val userInfo = session?.userInfo() ?: return null
        val uid: String = userInfo.uid.toString()
        val token: String? = userInfo.token
        return FileUploader.instance.uploadFile(filePath = file.absolutePath, token = token, uid = uid)
    }

    fun uriToFile(context: Context, uri: Uri?): File? {
        Logger2.d("FeedBackViewModel", "uriToFile, , uri:$uri, start")
        val file: File? = copyUriToFile(context, uri)
        Logger2.i("FeedBackViewModel", "uriToFile, , uri:$uri, file:${file?.absolutePath}")
        return file
    }

    private fun copyUriToFile(context: Context, uri: Uri?): File? {
        if (uri == null) return null
        try {
            if ("file" == uri.scheme) {
                val path: String? = uri.path
                if (path != null) {
                    return File(path)
                }
            }
            // 只保留文件名，避免名称中的路径写到缓存目录之外
            val name = File(getFileName(context, uri)).name
            val cachePath = File(context.cacheDir, "feedback")
            if (!cachePath.exists()) {
                cachePath.mkdir()
            }
            val file = File(cachePath, name)
            if (uri == Uri.fromFile(file)) {
                if (file.exists()) {
                    Logger2.i("FeedBackViewModel", "uriToFile, done before")
                    return file
                }
            }
            // A null stream from the resolver ends with null, and no file is written.
            val inputStream = context.contentResolver.openInputStream(uri) ?: return null
            inputStream.use { input ->
                FileOutputStream(file).use { output ->
                    input.copyTo(output)
                }
            }
            return file
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Falls back to the current time in milliseconds, as a decimal string, when the query gives no
     * cursor, no rows or no DISPLAY_NAME column.
     */
    private fun getFileName(context: Context, uri: Uri): String {
        var result: String = System.currentTimeMillis().toString()
        val contentResolver = context.contentResolver
        val cursor = contentResolver.query(uri, null, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val idx = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (idx >= 0) {
                    result = it.getString(idx)
                }
            }
        }
        return result
    }

    /**
     * Runs on the IO dispatcher and writes the whole form as one JSON draft.
     */
    suspend fun saveSubmitContent(context: Context, imgList: ArrayList<Uri>?, text: String?,
                          emailInput: String? = null, spinnerTypeSelected: FeedbackType? = null,
                          spinnerIssueSelected: FeedbackType? = null) {
        withContext(Dispatchers.IO) {
            // A form with no text, email, images or spinner choices stores "" instead of a JSON
            // object. checkFromCache treats "" as an empty cache.
            if (text.isNullOrEmpty() && emailInput.isNullOrEmpty() && (imgList == null || imgList.isEmpty())) {
                if (spinnerTypeSelected == null && spinnerIssueSelected == null) {
                    HiSPUtil.putStringSuspend("feedback_input_content", "")
                    return@withContext
                }
            }
            Logger2.d("FeedBackViewModel", "saveSubmitContent, text:$text, "
                    + "emailInput:$emailInput, spinnerTypeSelected:$spinnerTypeSelected, spinnerIssueSelected:$spinnerIssueSelected")
            val images = ArrayList<String>()
            imgList?.forEach { uri ->
                Logger2.i("FeedBackViewModel", "saveSubmitContent, uri:$uri")
                val file = uriToFile(context, uri)
                if (file != null && file.exists()) {
                    val cacheUri = Uri.fromFile(file)
                    val cacheUrl = cacheUri.toString()
                    images.add(cacheUrl)
                }
            }
            val item = FeedbackDraft(text, emailInput, images, spinnerTypeSelected, spinnerIssueSelected)
            val json = GsonHolder.getInstance().toJson(item)
            Logger2.i("FeedBackViewModel", "saveSubmitContent, json:$json")
            HiSPUtil.putStringSuspend("feedback_input_content", json)
        }
    }

    /**
     * submitting is set to true on the calling thread before the work moves to the IO dispatcher.
     */
    fun submit(context: Context, list: ArrayList<Uri>, text: String,
               problemType: String, problemDetail: String?, email: String?,
               spinnerTypeSelected: FeedbackType? = null, spinnerIssueSelected: FeedbackType? = null) {
        ListUpdater.setValue(submitting, Event(true))
        viewModelScope.launch(Dispatchers.IO) {
            Logger2.d("FeedBackViewModel", "submit, text:$text")
            list.forEach { uri ->
                Logger2.i("FeedBackViewModel", "submit, img:$uri")
            }
            val response = submitImpl(context, list, text, problemType, problemDetail, email)
            // A null response counts as a failure. That happens when the report threw an exception
            // or when no user is signed in.
            val successful = response?.isSuccessful() == true
            ListUpdater.setValue(submitting, Event(false))
            val messageId: Int
            if (successful) {
                messageId = R.string.thank_you_feedback
            } else {
                // On code 1002 the launch ends before loadingStatus is set and before the draft is
                // saved. Only submitting (false) and loginRequired (true) change.
                val code: Int? = response?.code
                // 返回1002时需要登录
                if (code?.equals(1002) == true) {
                    ListUpdater.setValue(loginRequired, Event(true))
                    return@launch
                }
                messageId = R.string.the_network_is_not_good
            }
            if (successful) {
                // The "pic" value is "1" when images were attached and "2" when none were.
                context.logEvent("APP_feedback_send_success",
                    mapOf("pic" to if (list.isEmpty()) "2" else "1"))
                HiSPUtil.putStringSuspend("feedback_input_content", "")
            } else {
                context.logEvent("APP_feedback_send_fail")
                // A retry draft keeps the text, images, email and spinner choices.
                saveSubmitContent(context, list, text, email, spinnerTypeSelected, spinnerIssueSelected)
            }
            // For example, a successful post gives Pair(true, R.string.thank_you_feedback). A
            // failure with any code other than 1002 gives Pair(false,
            // R.string.the_network_is_not_good).
            ListUpdater.setValue(loadingStatus, Event(Pair(successful, messageId)))
        }
    }

    /**
     * Images are uploaded one at a time, in list order. A null upload response is skipped, and so
     * is a successful one without a key. The first unsuccessful response stops the loop and
     * returns its code and message, so no feedback is posted. Only the report call is inside the
     * try; an exception there gives null.
     */
    private suspend fun submitImpl(context: Context, imgList: ArrayList<Uri>, text: String?,
                           problemType: String?, problemDetail: String?, email: String?
    ): BaseResponse<Unit>? {
        val imgKeyList = ArrayList<String>()
        imgList.forEach { uri ->
            val response = uploadImage(context, uri)
            if (response != null) {
                if (response.isSuccessful()) {
                    response.result?.key?.let {
                        imgKeyList.add(it)
                    }
                } else {
                    return BaseResponse(response.code, message = response.message)
                }
            }
        }
        try {
            return reportFeedBack(text, problemType, problemDetail, email, imgKeyList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns null without a session or user. Only the first three image keys go into the body:
     * with five keys, the fourth and fifth are not sent. A missing slot is passed as null. The
     * body also carries the default locale's tag and the text, with null turned into "".
     */
    private suspend fun reportFeedBack(
        text: String?, problemType: String?, problemDetail: String?,
        email: String?, imgKeyList: List<String>
    ): BaseResponse<Unit>? {
        val session = userSession ?: return null
        val userInfo = session.userInfo() ?: return null
        val uid: String = userInfo.uid.toString()
        val token: String? = userInfo.token
        val service = DictRequestHelper.getApiService()
        val local = Locale.getDefault().getLocaleTag()
        val body = UserFeedbackRequestBody(local, text.orEmpty(),
            itemAtOrNull(0, imgKeyList),
            itemAtOrNull(1, imgKeyList), itemAtOrNull(2, imgKeyList), problemType, problemDetail, email)
        return service.userFeedback(uid, token, false, body)
    }

    /**
     * A null stored email is compared as "". So when both the old and the new email are null, the
     * check still passes and null is posted again.
     */
    fun updateUserInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            val oldEmail: String = userEmail.value ?: ""
            val newEmail = userSession?.userInfo()?.email
            if (oldEmail != newEmail) {
                ListUpdater.setValue(userEmail, newEmail)
            }
        }
    }

    /**
     * The cache counts as empty when the stored string is null or "", when parsing gives null, or
     * when parsing throws. Parsing runs on the IO dispatcher.
     */
    private suspend fun checkFromCache() {
        val json: String? = HiSPUtil.getStringSuspend("feedback_input_content")
        Logger2.i("FeedBackViewModel", "checkFromCache, json:$json")
        if (json.isNullOrEmpty()) {
            ListUpdater.setValue(cacheEmpty, Event(true))
            return
        }
        try {
            val bean: FeedbackDraft? = withContext(Dispatchers.IO) {
                GsonHolder.getInstance().fromJson(json, FeedbackDraft::class.java)
            }
            if (bean == null) {
                ListUpdater.setValue(cacheEmpty, Event(true))
                return
            }
            ListUpdater.setValue(cachedDraft, Event(bean))
        } catch (e: Exception) {
            e.printStackTrace()
            ListUpdater.setValue(cacheEmpty, Event(true))
        }
    }
}
