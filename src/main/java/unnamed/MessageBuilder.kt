/*
 * Speech messages are assembled as Gson JsonObjects and turned into strings by the private message
 * function, which adds the header; every speech builder ends there. The readers go the other way.
 * parse turns a string into a JsonObject or null, header and payload pick out the two sections,
 * and each parse or is function reads one field. As a result, malformed, empty or non-object input
 * gives null or false. Every reader parses the whole string again, so checking several fields
 * costs several parses. Writing-assistant messages skip this path and are serialized from WsBean
 * objects by the shared Gson.
 */
package unnamed

import android.content.Context
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.tts.TTSBean
import com.lormetia.translate.ui.grammar.bean.GrammarNew
import com.lormetia.translate.ui.tool.sendApiErrorBroadcast
import com.lormetia.translate.vo.LimitVO
import com.lormetia.translate.ws.Header
import com.lormetia.translate.ws.WsBean
import okio.ByteString
import java.util.UUID

/**
 * The messages of the speech-recognition socket and of the writing-assistant socket.
 *
 * A speech message is `{"header": {"namespace", "name", "task_id"}, "payload": {...}}`: the
 * start message (first data) opens a task, audio, recognition, pause, resume and stop messages
 * refer to it by task id, and the server's replies carry the same header with a status (read as
 * com.fenrivio.text2speech.websocket.bean.WsResponse). A writing-assistant message is a [WsBean].
 */
object MessageBuilder {

    /**
     * Header names: the builders write them, and isStartTranscription, isTranscriptionStop and
     * isAudioMessage compare against them.
     */
    const val START = "StartTranscription"
    const val STOP = "StopTranscription"
    const val AUDIO = "SendAudio"
    const val RECOGNITION = "RecognitionResult"
    const val PAUSE = "PauseTranscription"
    const val RESUME = "ResumeTranscription"

    /**
     * Starts every id made by createTaskId and build; isAiModeStart requires it.
     */
    private const val TASK_PREFIX = "aitranslate@"

    /**
     * One instance serves all calls; Gson is thread-safe, so concurrent callers can share it.
     */
    private val gson = Gson()

    /** Partial results: the task and sentence starts and the interim text of a sentence. */
    private val partialNames = setOf(
        WsConstant.transcriptionStarted(), WsConstant.sentenceBegin(), WsConstant.statusChange()
    )

    /** Statuses that are kept even when they carry no text. */
    private val resultStatuses = setOf(
        WsConstant.transcriptionStarted(), WsConstant.sentenceEnd(), WsConstant.transcriptionCompleted(),
        WsConstant.statusEnd(), WsConstant.SILENT_STATUS, WsConstant.statusError(), WsConstant.statusClose()
    )

    /**
     * A random UUID in its 36-character hyphenated form.
     */
    fun generateUuid(): String = UUID.randomUUID().toString()

    /**
     * The 12-character prefix plus a 36-character UUID gives a 48-character id; each call gives a
     * new one.
     */
    fun createTaskId(): String = TASK_PREFIX + generateUuid()

    /**
     * Same result as createTaskId.
     */
    fun generateTaskId(): String = createTaskId()

    /** The first data of a recognition task. */
    fun buildFirstData(
        userAgent: String?,
        version: String?,
        appVersionName: String?,
        packageName: String?,
        sourceLanguage: String?,
        targetLanguage: String?,
        isOpus: Boolean,
        uid: String?,
        token: String?,
        isLongTimeRecognition: Boolean,
        taskId: String,
        needTranslateResult: Boolean,
        userTag: String?,
        scene: Int?,
        isTwoWaySpeechRecognition: Boolean?,
        pageOperateId: String?,
        deviceId: String,
        brand: String,
        tts: TTSBean?,
        speakerDiarization: Int? = null,
        recordingType: Int? = null,
        recognitionList: List<String>? = null,
        deviceRecognition: Boolean? = null,
    ): String {
        // addProperty stores a null argument as JSON null, so each of these keys is present in the
        // message even when its value is absent.
        val payload = JsonObject().apply {
            addProperty("user_agent", userAgent)
            addProperty("version", version)
            addProperty("app_version", appVersionName)
            addProperty("package_name", packageName)
            addProperty("source_language", sourceLanguage)
            addProperty("target_language", targetLanguage)
            // The flag chooses between these two formats only.
            addProperty("format", if (isOpus) "opus" else "pcm")
            addProperty("uid", uid)
            addProperty("token", token)
            addProperty("long_time_recognition", isLongTimeRecognition)
            addProperty("need_translate_result", needTranslateResult)
            addProperty("user_tag", userTag)
            addProperty("scene", scene)
            addProperty("two_way_speech_recognition", isTwoWaySpeechRecognition)
            addProperty("page_operate_id", pageOperateId)
            addProperty("device_id", deviceId)
            addProperty("brand", brand)
            // Unlike the keys above, tts and languages are left out entirely when null; a TTSBean
            // becomes a nested object through Gson reflection.
            tts?.let { add("tts", gson.toJsonTree(it)) }
            addProperty("speaker_diarization", speakerDiarization)
            addProperty("recording_type", recordingType)
            // The list becomes a JSON array with one string element per entry.
            recognitionList?.let { add("languages", gson.toJsonTree(it)) }
            addProperty("device_recognition", deviceRecognition)
        }
        // taskId goes in unchanged. long_time_recognition is always written, so isAiModeStart
        // accepts this start exactly when taskId carries the prefix.
        return message(START, taskId, payload)
    }

    /** The first data of a task that an outside caller (overlay, live caption) starts. */
    fun build(
        description: String?,
        version: String?,
        appVersionName: String?,
        imei: String?,
        lngCode: String?,
        srcLngCode: String?,
        isOpus: Boolean,
        uniqueCode: String?,
        token: String?,
        isOpenFeedback: Boolean,
        uuid: String,
        isReq: Boolean,
        aglet: String?,
        translationType: Int,
        deviceId: String,
        phoneBrand: String,
        appVersion: String?,
        appVersionCode: String?,
        glcChannelId: String?,
    ): String {
        // Same keys as buildFirstData, filled from differently named parameters: description goes
        // to user_agent, imei to package_name, srcLngCode to source_language and lngCode to
        // target_language.
        val payload = JsonObject().apply {
            addProperty("user_agent", description)
            addProperty("version", version)
            addProperty("app_version", appVersionName)
            addProperty("package_name", imei)
            addProperty("source_language", srcLngCode)
            addProperty("target_language", lngCode)
            addProperty("format", if (isOpus) "opus" else "pcm")
            addProperty("uid", uniqueCode)
            addProperty("token", token)
            // open_feedback, the host_app keys and channel_id appear only in this variant.
            // long_time_recognition is never written, so isAiModeStart is false for these starts.
            addProperty("open_feedback", isOpenFeedback)
            addProperty("need_translate_result", isReq)
            addProperty("user_tag", aglet)
            addProperty("scene", translationType)
            addProperty("device_id", deviceId)
            addProperty("brand", phoneBrand)
            addProperty("host_app_version", appVersion)
            addProperty("host_app_version_code", appVersionCode)
            addProperty("channel_id", glcChannelId)
        }
        // The prefix is added here, so uuid is expected bare: uuid "abc" gives task id
        // "aitranslate@abc", while passing a createTaskId result would repeat the prefix.
        return message(START, TASK_PREFIX + uuid, payload)
    }

    fun buildAudioMessage(taskId: String?, data: ByteString, sentenceId: Long?, sessionId: String?, seq: Long): String {
        val payload = JsonObject().apply {
            // NO_WRAP keeps the Base64 text on one line. Every 3 bytes become 4 characters,
            // rounded up with padding, so 3200 bytes of audio give 4268 characters.
            addProperty("audio", Base64.encodeToString(data.toByteArray(), Base64.NO_WRAP))
            addProperty("sentence_id", sentenceId)
            addProperty("session_id", sessionId)
            addProperty("seq", seq)
        }
        return message(AUDIO, taskId, payload)
    }

    /** A sentence the device recognised itself, sent for translation. */
    fun buildRecognitionMessage(taskId: String?, result: String, isFinal: Boolean, sentenceId: Long): String {
        val recognition = JsonObject().apply {
            addProperty("result", result)
            addProperty("is_final", isFinal)
            addProperty("sentence_id", sentenceId)
        }
        // The sentence sits one level down, under payload.recognition, not directly in payload.
        return message(RECOGNITION, taskId, JsonObject().apply { add("recognition", recognition) })
    }

    /**
     * Stop, pause and resume differ only in header name; their payload is an empty object {}.
     */
    fun buildEndMessage(taskId: String?): String = message(STOP, taskId, JsonObject())

    fun buildPauseMessage(taskId: String?): String = message(PAUSE, taskId, JsonObject())

    fun buildResumeMessage(taskId: String?): String = message(RESUME, taskId, JsonObject())

    /** The message with [values] added to (or replaced in) its payload. */
    fun appendPayload(message: String, values: Map<String, Any?>): String {
        // Null, empty, malformed or non-object input is returned unchanged.
        val root = parse(message) ?: return message
        // A message without a payload gets an empty one before the values go in.
        val payload = root.getAsJsonObject("payload") ?: JsonObject().also { root.add("payload", it) }
        // add replaces an existing key, and a null value becomes JSON null: values {"seq": 5} on a
        // payload that has seq 4 leave seq 5.
        values.forEach { (key, value) -> payload.add(key, gson.toJsonTree(value)) }
        return root.toString()
    }

    /**
     * Null when the message does not parse, has no header object, or lacks a primitive task_id; a
     * numeric task_id comes back as its text.
     */
    fun parseTaskId(message: String?): String? = header(message)?.string("task_id")

    /**
     * This and parseRecognitionId both return exactly what parseTaskId returns.
     */
    fun parseCurrentTaskId(message: String?): String? = parseTaskId(message)

    fun parseRecognitionId(message: String?): String? = parseTaskId(message)

    fun parseSessionId(message: String?): String? = payload(message)?.string("session_id")

    /**
     * Same as parseFromLanguage: the source language, not the target.
     */
    fun parseLanguage(message: String?): String? = parseFromLanguage(message)

    fun parseFromLanguage(message: String?): String? = payload(message)?.string("source_language")

    fun parseToLanguage(message: String?): String? = payload(message)?.string("target_language")

    /**
     * A missing, null or non-primitive scene gives null.
     */
    fun parseScene(message: String?): Int? = payload(message)?.get("scene")?.takeIf { it.isJsonPrimitive }?.asInt

    fun parseRecognitionKey(message: String?): String? = payload(message)?.string("recognition_key")

    /**
     * A missing key or an unparsable message counts as false.
     */
    fun parseLongTimeRecognition(message: String?): Boolean =
        payload(message)?.get("long_time_recognition")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false

    /**
     * Compares the header name exactly, so a null or malformed message is never taken as a start.
     */
    fun isStartTranscription(message: String?): Boolean = name(message) == START

    fun isTranscriptionStop(message: String?): Boolean = name(message) == STOP

    fun isAudioMessage(message: String?): Boolean = name(message) == AUDIO

    /** A start message of the AI-mode (primary) stream. */
    fun isAiModeStart(message: String?): Boolean =
        isStartTranscription(message) && parseTaskId(message)?.startsWith(TASK_PREFIX) == true &&
            payload(message)?.has("long_time_recognition") == true

    /** A server reply that acknowledges audio up to its ack_seq. */
    fun isAckMessage(message: String?): Boolean = payload(message)?.has("ack_seq") == true

    /**
     * Membership in the fixed partialNames set; a message without a name is not partial.
     */
    fun isPartialResult(message: String?): Boolean = name(message) in partialNames

    /**
     * Any non-empty name outside partialNames counts as final, whatever it is; a message without a
     * name is neither partial nor final.
     */
    fun isFinalResult(message: String?): Boolean {
        val name = name(message)
        return !name.isNullOrEmpty() && name !in partialNames
    }

    /**
     * Takes a status string, not a message, so nothing is parsed.
     */
    fun isResultStatus(status: String): Boolean = status in resultStatuses

    /** A message of the writing-assistant socket. */
    fun buildMessage(
        headerName: String,
        sourceLanguage: String,
        targetLanguage: String,
        text: String,
        sceneType: Int,
        version: String?,
        uid: String?,
        token: String?,
        appPackageName: String?,
        currentPackageName: String?,
        installId: String?,
        tone: String?,
        taskId: String,
    ): String = gson.toJson(
        WsBean(
            header = Header(name = headerName, task_id = taskId),
            grammarNew = GrammarNew(
                from = sourceLanguage,
                to = targetLanguage,
                text = text,
                scene = sceneType,
                version = version,
                uid = uid,
                token = token,
                package_name = appPackageName,
                current_package_name = currentPackageName,
                install_id = installId,
                tone = tone,
            )
        )
    )

    /**
     * Parsing is left to RequestJsonBuilder.
     */
    fun parseWsBean(message: String?): WsBean? = RequestJsonBuilder.parseWsBean(message)

    /** Broadcasts a usage-limit status of the server (action_api_error). */
    fun sendLimitBroadcast(context: Context, code: Int?, limit: LimitVO) {
        // Without a code, nothing is broadcast.
        code ?: return
        context.sendApiErrorBroadcast(code, limit)
    }

    private fun message(name: String, taskId: String?, payload: JsonObject): String {
        val header = JsonObject().apply {
            // Every header built here carries the same namespace from WsConstant; only name and
            // task_id vary.
            addProperty("namespace", WsConstant.namespace())
            addProperty("name", name)
            // A null taskId is written as JSON null.
            addProperty("task_id", taskId)
        }
        return JsonObject().apply {
            add("header", header)
            add("payload", payload)
        }.toString()
    }

    private fun parse(message: String?): JsonObject? {
        // Null and empty input return before the parser is reached.
        if (message.isNullOrEmpty()) return null
        return try {
            // Arrays and primitives parse but give null here, and malformed text gives null
            // through the catch.
            JsonParser.parseString(message).takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The header must be a JSON object, or the readers see no header.
     */
    private fun header(message: String?): JsonObject? = parse(message)?.get("header")?.obj()

    private fun payload(message: String?): JsonObject? = parse(message)?.get("payload")?.obj()

    private fun name(message: String?): String? = header(message)?.string("name")

    private fun JsonElement.obj(): JsonObject? = if (isJsonObject) asJsonObject else null

    /**
     * Reads a primitive as text, so 5 gives "5" and true gives "true"; objects, arrays and JSON
     * null give null.
     */
    private fun JsonObject.string(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
}
