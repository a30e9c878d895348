/*
 * Declares the app's HTTP endpoints as Retrofit suspend methods, each returning the decoded
 * response body. A non-2xx status makes the call throw Retrofit's HttpException instead of
 * returning. Most methods wrap their payload in BaseResponse or DataResponse, but the human-order,
 * learning and voice-list methods return their own types directly, several of them nullable. A
 * nullable header, query or part argument is left out of the request when it is null, and
 * reportClient's three header parameters default to null. learnQuestionBank is overloaded: the
 * six-argument form calls enhance/learn/question-bank, and the seven-argument form, which adds
 * subTagKey, calls learn/question-bank.
 */
package com.lormetia.translate.ui.dictionary.http

import androidx.annotation.Keep
import com.cylerex.translate.lib.middle.language.OfflineModelBean
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyQuestionBean
import com.lormetia.translate.ui.dictionary.info.AudioFileBean
import com.lormetia.translate.ui.dictionary.info.AudioProduct
import com.lormetia.translate.ui.dictionary.info.AutoNotificationInfo
import com.lormetia.translate.ui.dictionary.info.BaseResponse
import com.lormetia.translate.ui.dictionary.info.BindSpeakerEntity
import com.lormetia.translate.ui.dictionary.info.ChatAIReq
import com.lormetia.translate.ui.dictionary.info.ChatCompletion
import com.lormetia.translate.ui.dictionary.info.ConverseBanner
import com.lormetia.translate.ui.dictionary.info.DataResponse
import com.lormetia.translate.ui.dictionary.info.DeleteTranscribeReq
import com.lormetia.translate.ui.dictionary.info.DeleteTranscribeResp
import com.lormetia.translate.ui.dictionary.info.DeleteVoipReq
import com.lormetia.translate.ui.dictionary.info.DeleteVoipResp
import com.lormetia.translate.ui.dictionary.info.DictionaryData
import com.lormetia.translate.ui.dictionary.info.DictionaryRequest
import com.lormetia.translate.ui.dictionary.info.FreeRecordDur
import com.lormetia.translate.ui.dictionary.info.ModelData
import com.lormetia.translate.ui.dictionary.info.RequestTranscribeDetailResult
import com.lormetia.translate.ui.dictionary.info.RequestTranscribeResult
import com.lormetia.translate.ui.dictionary.info.RequestVoipItem
import com.lormetia.translate.ui.dictionary.info.RequestVoipResult
import com.lormetia.translate.ui.dictionary.info.ResponseRate
import com.lormetia.translate.ui.dictionary.info.SpeakerListEntity
import com.lormetia.translate.ui.dictionary.info.SubFreeRecordInfo
import com.lormetia.translate.ui.dictionary.info.SummaryReq
import com.lormetia.translate.ui.dictionary.info.SummaryResult
import com.lormetia.translate.ui.dictionary.info.ToDoList
import com.lormetia.translate.ui.dictionary.info.TranscribeUsageTimeInfo
import com.lormetia.translate.ui.dictionary.info.UploadSentence
import com.lormetia.translate.ui.dictionary.info.UploadSentenceResult
import com.lormetia.translate.ui.dictionary.info.UploadTitleReq
import com.lormetia.translate.ui.dictionary.info.UploadTitleResult
import com.lormetia.translate.ui.dictionary.info.VoiceData
import com.lormetia.translate.ui.dictionary.info.VoiceResponse
import com.lormetia.translate.ui.dictionary.info.VoipSummaryReq
import com.lormetia.translate.ui.dictionary.trans.BindSpeakerRequestBody
import com.lormetia.translate.ui.dictionary.trans.CompleteResult
import com.lormetia.translate.ui.dictionary.trans.CompleteUploadRequest
import com.lormetia.translate.ui.dictionary.trans.DeleteSpeakerRequestBody
import com.lormetia.translate.ui.dictionary.trans.InitResult
import com.lormetia.translate.ui.dictionary.trans.InitUploadRequest
import com.lormetia.translate.ui.dictionary.trans.PartInfo
import com.lormetia.translate.ui.dictionary.trans.SpeakerInfo
import com.lormetia.translate.ui.dictionary.trans.SubmitTaskResult
import com.lormetia.translate.ui.dictionary.trans.TaskResult
import com.lormetia.translate.ui.dictionary.trans.UnbindSpeakerRequestBody
import com.lormetia.translate.ui.dictionary.trans.UploadImgResultResponse
import com.lormetia.translate.ui.dictionary.trans.UploadUrlRequest
import com.lormetia.translate.ui.dictionary.trans.UploadUrlResult
import com.lormetia.translate.ui.dictionary.trans.UserFeedbackRequestBody
import com.lormetia.translate.ui.feedback.FeedbackRequest
import com.lormetia.translate.ui.grammar.bean.GrammarRequest
import com.lormetia.translate.ui.grammar.bean.GrammarWrapper
import com.lormetia.translate.ui.grammar.bean.HumanFeeResponse
import com.lormetia.translate.ui.grammar.bean.HumanOrder
import com.lormetia.translate.ui.grammar.bean.HumanOrderList
import com.lormetia.translate.ui.grammar.bean.HumanOrderRequestBody
import com.lormetia.translate.ui.grammar.bean.HumanRequestBody
import com.lormetia.translate.ui.grammar.bean.OrderDetailRequest
import com.lormetia.translate.ui.grammar.bean.OrderFeeRequest
import com.lormetia.translate.ui.grammar.bean.OrderRecord
import com.lormetia.translate.ui.request.ReportClientRequest
import com.lormetia.translate.ui.study.bean.LearnLanguageSupportBean
import com.lormetia.translate.ui.study.bean.LearnSceneSupportBeanV2
import com.lormetia.translate.ui.vocabulary.bean.LearnLanguage
import com.lormetia.translate.ui.vocabulary.bean.LearnPurpose
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url
import unnamed.AchievementResponse
import unnamed.BaseScoreResponse
import unnamed.ScoreRankResponse
import unnamed.ScoreReportReq
import unnamed.AdUserRequest

/**
 * The app server's endpoints, built by [DictRequestHelper] on its base, cat and language hosts.
 * Every call is signed by DictRequestHelper's auth interceptor; the user is sent as the X-Uid and
 * X-Token headers.
 */
@Keep
interface ApiService {

    // ---- translation models and the tab banner ----

    @GET("enhance/translate/models")
    suspend fun getTranslateModelData(
        @Query("lang") lang: String,
        @Query("package_name") packageName: String,
        @Query("version_code") versionCode: String,
        @Query("version_name") versionName: String
    ): DataResponse<ModelData>

    /**
     * uid and token may both be null; Retrofit then sends neither X-Uid nor X-Token, so the banner
     * can be requested without a signed-in user.
     */
    @GET("enhance/converse/banner")
    suspend fun fetchConverseBanner(
        @Header("X-Uid") uid: String?,
        @Header("X-Token") token: String?
    ): BaseResponse<ConverseBanner>

    // ---- dictionary ----

    @POST("enhance/dictionary")
    suspend fun queryDictionary(
        @Header("X-Uid") uid: String?,
        @Header("X-Token") token: String?,
        @Header("X-Model-Id") modelId: String,
        @Body request: DictionaryRequest
    ): DictionaryData

    // ---- document and audio file translation ----

    @GET("enhance/document/support-format")
    suspend fun getFileSupportFormat(
        @Header("X-Register-Id") registerId: String?,
        @Header("X-Token") token: String?,
        @Header("X-Uid") uid: String?
    ): BaseResponse<Map<String, String>>

    /**
     * Paged by pageNumber and pageSize, with judgeTotal sent as the text true or false. All three
     * identity headers are nullable and are left out when null.
     */
    @GET("enhance/document/translate/list")
    suspend fun getFileTranslateList(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Query("judgeTotal") judgeTotal: Boolean,
        @Header("X-Install-Id") installId: String?,
        @Header("X-Token") token: String?,
        @Header("X-Uid") uid: String?
    ): BaseResponse<List<FileTranslateHistory>>

    /**
     * Same query and header shape as getFileTranslateList, under the audio path, and both lists
     * decode into the same FileTranslateHistory rows.
     */
    @GET("enhance/audio/translate/list")
    suspend fun getAudioTranslateList(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Query("judgeTotal") judgeTotal: Boolean,
        @Header("X-Install-Id") installId: String?,
        @Header("X-Token") token: String?,
        @Header("X-Uid") uid: String?
    ): BaseResponse<List<FileTranslateHistory>>

    /** jobNumber: the job numbers joined by commas. The query flag keeps 1002 from broadcasting. */
    @GET("enhance/document/translate/list?queryFileTranslateJob=true")
    suspend fun getTranslatingFileList(
        @Query("jobNumber") jobNumber: String,
        @Query("judgeTotal") judgeTotal: Boolean,
        @Header("X-Install-Id") installId: String?,
        @Header("X-Token") token: String?,
        @Header("X-Uid") uid: String?
    ): BaseResponse<List<FileTranslateHistory>>

    /**
     * The fixed queryFileTranslateJob=true in the path is kept, and Retrofit appends jobNumber and
     * judgeTotal after it in the same query string.
     */
    @GET("enhance/audio/translate/list?queryFileTranslateJob=true")
    suspend fun getTranslatingAudioFileList(
        @Query("jobNumber") jobNumber: String,
        @Query("judgeTotal") judgeTotal: Boolean,
        @Header("X-Install-Id") installId: String?,
        @Header("X-Token") token: String?,
        @Header("X-Uid") uid: String?
    ): BaseResponse<List<FileTranslateHistory>>

    /**
     * Fetches one audio job by jobNumber. A null jobNumber drops the parameter entirely instead of
     * sending an empty one, and X-Region takes the place of the X-Install-Id header that the list
     * calls send.
     */
    @GET("enhance/audio/translate/detail")
    suspend fun getTranslateAudioFile(
        @Header("X-Region") region: String?,
        @Header("X-Token") token: String?,
        @Header("X-Uid") uid: String?,
        @Query("jobNumber") jobNumber: String?
    ): BaseResponse<FileTranslateHistory>

    /**
     * jobNumber and password are both required query parameters. Only the token and uid headers
     * are sent, and either one is dropped when null.
     */
    @POST("enhance/document/translate/retry")
    suspend fun retryFileTranslate(
        @Query("jobNumber") jobNumber: String,
        @Header("X-Token") token: String?,
        @Header("X-Uid") uid: String?,
        @Query("password") password: String
    ): BaseResponse<Any>

    /**
     * A POST with no body that carries jobNumber in the query string; the payload is typed Any, so
     * callers can only rely on the wrapper's fields.
     */
    @POST("enhance/document/translate/delete")
    suspend fun deleteTranslateFile(
        @Header("X-Install-Id") installId: String?,
        @Header("X-Token") token: String?,
        @Header("X-Uid") uid: String?,
        @Query("jobNumber") jobNumber: String
    ): BaseResponse<Any>

    /**
     * Audio counterpart of deleteTranslateFile with identical arguments; the two differ only in
     * path.
     */
    @POST("enhance/audio/translate/delete")
    suspend fun deleteTranslateAudioFile(
        @Header("X-Install-Id") installId: String?,
        @Header("X-Token") token: String?,
        @Header("X-Uid") uid: String?,
        @Query("jobNumber") jobNumber: String
    ): BaseResponse<Any>

    /** The user's like or dislike of a text translation (from, to, mark, origin and translated text). */
    @POST("enhance/translate/feedback")
    suspend fun feedbackTranslate(
        @Body body: Map<String, String>,
        @Header("X-Uid") uid: String,
        @Header("X-Token") token: String?,
        @Header("X-Extra") extra: String?
    ): BaseResponse<Any>

    // ---- uploads ----

    @Multipart
    @POST
    suspend fun uploadFile(
        @Url fileUrl: String,
        @Header("sign") sign: String,
        @Query("splitFile") splitFile: Boolean,
        @Part file: MultipartBody.Part
    ): BaseResponse<UploadImgResultResponse>

    @Multipart
    @POST("enhance/intelligence/upload")
    suspend fun uploadIntelligenceFile(
        @Header("X-Token") token: String?,
        @Header("X-Uid") loginUid: String?,
        @Query("splitFile") splitFile: Boolean,
        @Part file: MultipartBody.Part
    ): BaseResponse<UploadImgResultResponse>

    /**
     * uid is a Long? here, while completeUpload takes a String?. Retrofit writes the value as its
     * decimal text, so 42 becomes "42", and leaves the header out when it is null.
     */
    @POST("enhance/upload/init")
    suspend fun initUpload(
        @Header("X-Uid") uid: Long?,
        @Header("X-Token") token: String?,
        @Body body: InitUploadRequest
    ): BaseResponse<InitResult>

    /**
     * UploadUrlRequest is encoded by whichever converter the Retrofit instance was built with, and
     * the uid header follows initUpload's Long? form.
     */
    @POST("enhance/upload/multipart/url")
    suspend fun getUploadUrl(
        @Header("X-Uid") uid: Long?,
        @Header("X-Token") token: String?,
        @Body request: UploadUrlRequest
    ): BaseResponse<UploadUrlResult>

    @Multipart
    @POST
    suspend fun uploadPart(
        @Header("X-Uid") uid: Long?,
        @Header("X-Token") token: String?,
        @Url url: String,
        @Part part: MultipartBody.Part
    ): BaseResponse<PartInfo>

    /**
     * The only upload step whose X-Uid is a String?, so a caller that holds the Long uid used by
     * the earlier steps must convert it to text.
     */
    @POST("enhance/upload/complete")
    suspend fun completeUpload(
        @Header("X-Uid") uid: String?,
        @Header("X-Token") token: String?,
        @Body body: CompleteUploadRequest
    ): BaseResponse<CompleteResult>

    // ---- transcription ----

    @GET("enhance/asr/audio-time")
    suspend fun getAsrAudioTime(
        @Header("X-Uid") uid: String?,
        @Header("X-Token") token: String?,
        @Header("X-Device-Id") deviceId: String?,
        @Query("type") type: Int,
        @Header("Cache-Control") cacheControl: String
    ): BaseResponse<TranscribeUsageTimeInfo>

    /**
     * uid and token are non-null here, so unlike most endpoints both headers are sent on every
     * call.
     */
    @GET("enhance/asr/free-record")
    suspend fun getFreeRecordMins(
        @Header("X-Uid") uid: String,
        @Header("X-Token") token: String
    ): BaseResponse<FreeRecordDur>

    /**
     * A POST with no body that identifies the caller only by the two required headers; it returns
     * SubFreeRecordInfo rather than the FreeRecordDur returned by the GET above.
     */
    @POST("enhance/asr/free-record/subscribe")
    suspend fun subscribeFreeRecordMins(
        @Header("X-Uid") uid: String,
        @Header("X-Token") token: String
    ): BaseResponse<SubFreeRecordInfo>

    /**
     * Takes no arguments, so this method adds no identity headers of its own.
     */
    @GET("enhance/asr/products")
    suspend fun getAudioProducts(): BaseResponse<List<AudioProduct>>

    @GET("enhance/asr/feature-rate")
    suspend fun getRateInfo(): BaseResponse<ResponseRate>

    /**
     * Same header set as getFileSupportFormat (X-Register-Id, X-Token, X-Uid), but the payload is
     * an AudioFileBean instead of a map of strings.
     */
    @GET("enhance/asr/support-format")
    suspend fun getAudioSupportFormat(
        @Header("X-Register-Id") registerId: String?,
        @Header("X-Token") token: String?,
        @Header("X-Uid") uid: String?
    ): BaseResponse<AudioFileBean>

    /**
     * Every part is nullable and Retrofit skips each null one, so a call can send voiceFile,
     * file_url, or both. Named parts take RequestBody values, so the caller must wrap numbers such
     * as media_second as text bodies.
     */
    @Multipart
    @POST("enhance/asr/media-task")
    suspend fun submitMediaTask(
        @Header("X-Uid") uid: Long?,
        @Header("X-Token") token: String?,
        @Part voiceFile: MultipartBody.Part?,
        @Part("file_url") fileUrl: RequestBody?,
        @Part("file_name") fileName: RequestBody?,
        @Part("media_second") mediaSecond: RequestBody?,
        @Part("file_md5") fileMd5: RequestBody?,
        @Part("lang") lang: RequestBody?,
        @Part("trans") trans: RequestBody?,
        @Part("identify") identify: RequestBody?,
        @Part("timestamp") timestamp: RequestBody?
    ): BaseResponse<SubmitTaskResult>

    /**
     * Looks up a submitted task by the required jobNumber; the uid and token headers are dropped
     * when null.
     */
    @GET("enhance/asr/media-task")
    suspend fun queryMediaTask(
        @Header("X-Uid") uid: Long?,
        @Header("X-Token") token: String?,
        @Query("jobNumber") jobNumber: String
    ): BaseResponse<TaskResult>

    /**
     * Cursor paging: a null lastId sends no last_id parameter, and a value such as 120 sends
     * last_id=120.
     */
    @GET("enhance/transcribe/list")
    suspend fun requestTranscribeData(
        @Query("last_id") lastId: Long?,
        @Header("X-Uid") uid: String?,
        @Header("X-Token") token: String?
    ): BaseResponse<RequestTranscribeResult>

    /**
     * parent_id is required. uid is a Long? here, while the list call above takes it as a String?.
     */
    @GET("enhance/transcribe/detail")
    suspend fun requestTranscribeDetailData(
        @Query("parent_id") parentId: String,
        @Header("X-Uid") uid: Long?,
        @Header("X-Token") token: String?
    ): BaseResponse<RequestTranscribeDetailResult>

    /**
     * The whole list is sent as one body, so an empty list still makes a request. X-Uid is
     * required, while X-Token is left out when null.
     */
    @POST("enhance/transcribe/upload")
    suspend fun uploadTranscribeData(
        @Body list: List<UploadSentence>,
        @Header("X-Uid") uid: String,
        @Header("X-Token") token: String?
    ): BaseResponse<UploadSentenceResult>

    /**
     * Same header rules as uploadTranscribeData: uid is required and token is optional.
     */
    @POST("enhance/transcribe/title")
    suspend fun uploadTitleAndTodo(
        @Body request: UploadTitleReq,
        @Header("X-Uid") uid: String,
        @Header("X-Token") token: String?
    ): BaseResponse<UploadTitleResult>

    /**
     * Here both uid and token may be null, unlike the upload calls beside it.
     */
    @POST("enhance/transcribe/delete")
    suspend fun deleteTranscribeData(
        @Body request: DeleteTranscribeReq,
        @Header("X-Uid") uid: String?,
        @Header("X-Token") token: String?
    ): BaseResponse<DeleteTranscribeResp>

    /**
     * Takes only the body and has no uid or token parameters, so any identity must travel in
     * SummaryReq or be added outside this interface.
     */
    @POST("enhance/transcribe/summary")
    suspend fun summary(@Body request: SummaryReq): BaseResponse<SummaryResult>

    @GET("enhance/transcribe/todos")
    suspend fun todos(
        @Header("X-Uid") uid: Long?,
        @Header("X-Token") token: String?
    ): BaseResponse<ToDoList>

    /**
     * ChatAIReq is sent as the body and the reply decodes to ChatCompletion; uid is required.
     */
    @POST("enhance/chat/completions")
    suspend fun aiChat(
        @Body request: ChatAIReq,
        @Header("X-Uid") uid: String,
        @Header("X-Token") token: String?
    ): BaseResponse<ChatCompletion>

    // ---- speakers ----

    @POST("enhance/speaker/bind")
    suspend fun bindSpeakerTag(
        @Header("X-Uid") uid: String?,
        @Header("X-Token") token: String?,
        @Body body: BindSpeakerRequestBody
    ): BaseResponse<BindSpeakerEntity>

    /**
     * unbind and delete both return an untyped BaseResponse<Any>, while bind returns a
     * BindSpeakerEntity.
     */
    @POST("enhance/speaker/unbind")
    suspend fun unbindSpeakerTag(
        @Header("X-Uid") uid: String?,
        @Header("X-Token") token: String?,
        @Body body: UnbindSpeakerRequestBody
    ): BaseResponse<Any>

    /**
     * Takes a DeleteSpeakerRequestBody; as with bind and unbind, each header is dropped when null.
     */
    @POST("enhance/speaker/delete")
    suspend fun deleteSpeakerTag(
        @Header("X-Uid") uid: String?,
        @Header("X-Token") token: String?,
        @Body body: DeleteSpeakerRequestBody
    ): BaseResponse<Any>

    /**
     * parent_id and sentence_id are required. last_save_time is left out when null, so a request
     * can omit it.
     */
    @GET("enhance/speaker/list")
    suspend fun getSpeakerList(
        @Header("X-Uid") uid: String?,
        @Header("X-Token") token: String?,
        @Query("parent_id") parentId: String,
        @Query("sentence_id") sentenceId: String,
        @Query("last_save_time") lastSaveTime: Long?
    ): BaseResponse<SpeakerListEntity>

    /**
     * Takes the same arguments as getSpeakerList plus a required keyword, in a different order, so
     * positional calls must follow this order.
     */
    @GET("enhance/speaker/search")
    suspend fun searchSpeaker(
        @Header("X-Uid") uid: String?,
        @Header("X-Token") token: String?,
        @Query("parent_id") parentId: String,
        @Query("keyword") keyword: String,
        @Query("sentence_id") sentenceId: String,
        @Query("last_save_time") lastSaveTime: Long?
    ): BaseResponse<SpeakerListEntity>

    // ---- voip ----

    @GET("enhance/voip/list")
    suspend fun requestVoipData(
        @Header("X-Uid") uid: String?,
        @Header("X-Token") token: String?,
        @Query("last_id") lastId: Long?
    ): BaseResponse<RequestVoipResult>

    /**
     * Puts parent_id first and then a Long? uid, like requestTranscribeDetailData. requestVoipData
     * instead puts the headers first and takes uid as a String?.
     */
    @GET("enhance/voip/detail")
    suspend fun requestVoipDetailData(
        @Query("parent_id") parentId: String,
        @Header("X-Uid") uid: Long?,
        @Header("X-Token") token: String?
    ): BaseResponse<RequestVoipItem>

    /**
     * Body first, then nullable uid and token, the same as deleteTranscribeData.
     */
    @POST("enhance/voip/delete")
    suspend fun deleteVoipData(
        @Body request: DeleteVoipReq,
        @Header("X-Uid") uid: String?,
        @Header("X-Token") token: String?
    ): BaseResponse<DeleteVoipResp>

    /**
     * Like summary, it takes only a body, and it reuses SummaryResult as the reply type.
     */
    @POST("enhance/voip/summary")
    suspend fun voipSummary(@Body request: VoipSummaryReq): BaseResponse<SummaryResult>

    /**
     * A GET with no arguments; this method passes no identity headers.
     */
    @GET("enhance/voip/auto-notification")
    suspend fun getAutoNotification(): BaseResponse<AutoNotificationInfo>

    @GET("enhance/voip/ws-url")
    suspend fun getVoipWsUrl(): BaseResponse<unnamed.VoipWsUrlInfo>

    /**
     * The only parameter is the language query, filled from languageCode.
     */
    @GET("enhance/voip/deducts")
    suspend fun getVoiceDeducts(@Query("language") languageCode: String): BaseResponse<com.lormetia.translate.voip.call.VoiceDeductsInfo>

    // ---- voices, offline models, grammar ----

    @GET("enhance/tts/voices")
    suspend fun getVoiceList(
        @Query("lang") lang: String,
        @Query("app_code") app_code: String,
        @Query("app_version") app_version: String,
        @Query("app_version_name") app_version_name: String,
        @Query("sl") sl: String
    ): VoiceResponse<List<VoiceData>>

    /**
     * key is a required query parameter, and the payload is a bare String inside the wrapper
     * rather than a structured type.
     */
    @GET("enhance/offline/model-url")
    suspend fun fetchOfflineModelUrl(
        @Header("X-Uid") uid: String?,
        @Header("X-Token") token: String?,
        @Query("key") key: String
    ): BaseResponse<String>

    /**
     * Uses DataResponse, not BaseResponse, and lang and version are both required.
     */
    @GET("enhance/offline/speech-models")
    suspend fun fetchSpeechTranslate(
        @Query("lang") lang: String,
        @Query("version") version: String
    ): DataResponse<OfflineModelBean>

    /**
     * Same arguments and reply type as fetchSpeechTranslate, under the text-models path.
     */
    @GET("enhance/offline/text-models")
    suspend fun fetchTextTranslate(
        @Query("lang") lang: String,
        @Query("version") version: String
    ): DataResponse<OfflineModelBean>

    /**
     * X-Device-Id is sent alongside uid and token; only uid is required.
     */
    @POST("enhance/grammar/suggestion")
    suspend fun requestGrammarSuggestion(
        @Body request: GrammarRequest,
        @Header("X-Uid") uid: String,
        @Header("X-Token") token: String?,
        @Header("X-Device-Id") deviceId: String?
    ): BaseResponse<GrammarWrapper>

    // ---- human translation (cat host) ----

    @POST("human/order/list")
    suspend fun getOrderList(@Body body: HumanOrderRequestBody): HumanOrderList

    /**
     * The human-order calls take only a body and return their own types without the BaseResponse
     * wrapper.
     */
    @POST("human/order/fee")
    suspend fun getOrderFee(@Body body: OrderFeeRequest): HumanFeeResponse

    /**
     * Sends no headers of its own, so the body is all this method contributes, and HumanOrder is
     * returned directly.
     */
    @POST("human/order/submit")
    suspend fun submitOrder(@Body body: HumanRequestBody): HumanOrder

    /**
     * A lookup done as a POST: OrderDetailRequest goes in the body rather than the query string.
     */
    @POST("human/order/detail")
    suspend fun getOrderById(@Body body: OrderDetailRequest): OrderRecord

    // ---- learning ----

    @GET("enhance/learn/language")
    suspend fun requestLearnLanguage(): LearnLanguage?

    @GET("enhance/learn/purpose")
    suspend fun requestLearnPurpose(
        @Query("nation") nation: String,
        @Query("main_nation") mainNation: String
    ): LearnPurpose?

    @GET("enhance/learn/content")
    suspend fun requestLearnContent(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("option") option: String,
        @Query("bookCode") bookCode: String,
        @Query("from") from: String
    ): VocabularyQuestionBean?

    @GET("enhance/learn/question-bank")
    suspend fun learnQuestionBank(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("to") to: String,
        @Query("themeKey") themeKey: String,
        @Query("tagKey") tagKey: String,
        @Query("from") from: String
    ): VocabularyQuestionBean?

    @GET("learn/question-bank")
    suspend fun learnQuestionBank(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("to") to: String,
        @Query("tagKey") tagKey: String,
        @Query("subTagKey") subTagKey: String,
        @Query("themeKey") themeKey: String,
        @Query("from") from: String
    ): VocabularyQuestionBean?

    @GET("enhance/learn/language-support")
    suspend fun learnLanguageSupport(): LearnLanguageSupportBean?

    @GET("learn/scene-support")
    suspend fun learnSceneSupport(
        @Query("to") to: String,
        @Query("from") from: String
    ): LearnSceneSupportBeanV2?

    @POST("learn/question/show")
    suspend fun reportQuestionShow(@Query("id") id: String): BaseResponse<Any>

    /**
     * Both id and result go in the query string of a POST with no body. The learn/ paths here lack
     * the enhance/ prefix that most other endpoints use.
     */
    @POST("learn/question/answer")
    suspend fun reportQuestionAnswer(
        @Query("id") id: String,
        @Query("result") result: String
    ): BaseResponse<Any>

    /**
     * The return type is nullable, unlike the other BaseResponse calls, so callers must handle
     * null.
     */
    @POST("learn/score/report")
    suspend fun scoreReport(@Body request: ScoreReportReq): BaseResponse<Any>?

    @GET("learn/score/mine")
    suspend fun getMyAllScore(
        @Query("uid") uid: String?,
        @Query("deviceId") deviceId: String?
    ): BaseScoreResponse?

    @GET("learn/score/achievement")
    suspend fun getScoreAchievement(): AchievementResponse?

    @GET("learn/score/rank")
    suspend fun getScoreRank(
        @Query("name") name: String?,
        @Query("avatar") avatar: String?,
        @Query("uid") uid: String?,
        @Query("deviceId") deviceId: String?,
        @Query("kind") kind: String
    ): ScoreRankResponse?

    // ---- reports and feedback ----

    @POST("enhance/report/client")
    suspend fun reportClient(
        @Body request: ReportClientRequest,
        @Header("X-Current-Package-Name") packageName: String? = null,
        @Header("X-Current-Version-Name") versionName: String? = null,
        @Header("X-Current-Version-Code") versionCode: String? = null
    ): BaseResponse<Any>

    /**
     * Body only, with no headers; AdUserRequest comes from the unnamed package.
     */
    @POST("enhance/report/ad-user")
    suspend fun reportAdUser(@Body request: AdUserRequest): BaseResponse<Any>

    @POST("enhance/subscription/feedback")
    suspend fun subscriptionFeedback(@Body request: FeedbackRequest): BaseResponse<Any>

    /**
     * installId is required here, and productId and purchaseToken go in the query string of a POST
     * with no body.
     */
    @POST("enhance/subscription/record")
    suspend fun reportSubscriptionRecord(
        @Header("X-Install-Id") installId: String,
        @Query("productId") productId: String,
        @Query("purchaseToken") purchaseToken: String
    ): BaseResponse<Any>

    /**
     * gaid is the only argument and is sent as a query parameter; subClick below has the same
     * shape.
     */
    @POST("enhance/subscription/enter")
    suspend fun subEnter(@Query("gaid") advertisingId: String): BaseResponse<Any>

    @POST("enhance/subscription/click")
    suspend fun subClick(@Query("gaid") advertisingId: String): BaseResponse<Any>

    /**
     * need_show_login_dialog is sent as true or false text in the query. The payload is typed
     * Unit, so only the wrapper's fields matter to callers.
     */
    @POST("enhance/feedback")
    suspend fun userFeedback(
        @Header("X-Uid") uid: String,
        @Header("X-Token") token: String?,
        @Query("need_show_login_dialog") needShowLoginDialog: Boolean,
        @Body body: UserFeedbackRequestBody
    ): BaseResponse<Unit>
}
