/*
 * Holds the settings used to start a websocket task: three required strings and eight optional
 * values that default to null. The nested Builder takes the required three up front and lets
 * callers set any optional value through chained calls, each returning the same Builder. build
 * then copies all eleven values into a new instance, and the companion builder function is a
 * shortcut for the Builder constructor.
 */
package com.fenrivio.text2speech.websocket.bean

data class WsStartParam(
    /**
     * 任务ID
     * */
    val taskId: String,

    /**
     * 源语种
     * */
    val sourceLanguage: String,

    /**
     * 目标语种
     * */
    val targetLanguage: String,

    /**
     * 上一个任务的 task_id，默认null
     * */
    val lastTaskId: String? = null,

    /**
     * 是否需要翻译结果，默认null
     * */
    val needTranslateResult: Boolean? = null,

    /**
     * 是否开启双向识别，默认null
     * */
    val isTwoWaySpeechRecognition: Boolean? = null,

    /**
     * page operate id, default null
     * */
    val pageOperateId: String? = null,

    /**
     * speakerDiarization 参数，默认null
     * */
    val speakerDiarization: Int? = null,

    /**
     * recordingType 参数，默认null
     * */
    val recordingType: Int? = null,

    /**
     * 是否开启nvbuds，默认null
     * */
    val isNvBuds: Boolean? = null,

    /**
     * 多语言,默认null
     * */
    val languages: List<String>? = null,
) {

    /**
     * The required values are constructor parameters, so build always has them; every optional
     * value starts as null and stays null unless its setter is called.
     */
    class Builder(
        private val taskId: String,
        private val sourceLanguage: String,
        private val targetLanguage: String,
    ) {
        private var lastTaskId: String? = null
        private var needTranslateResult: Boolean? = null
        private var isTwoWaySpeechRecognition: Boolean? = null
        private var pageOperateId: String? = null
        private var speakerDiarization: Int? = null
        private var recordingType: Int? = null
        private var isNvBuds: Boolean? = null
        private var languages: List<String>? = null

        /**
         * Each setter stores its argument as given, null included, so passing null clears an
         * earlier value; setters may be called in any order, and the last call for a field wins.
         */
        fun lastTaskId(lastTaskId: String?) = apply { this.lastTaskId = lastTaskId }
        fun needTranslateResult(needTranslateResult: Boolean?) =
            apply { this.needTranslateResult = needTranslateResult }

        fun isTwoWaySpeechRecognition(isTwoWaySpeechRecognition: Boolean?) =
            apply { this.isTwoWaySpeechRecognition = isTwoWaySpeechRecognition }

        fun pageOperateId(pageOperateId: String?) = apply { this.pageOperateId = pageOperateId }
        fun speakerDiarization(speakerDiarization: Int?) =
            apply { this.speakerDiarization = speakerDiarization }

        fun recordingType(recordingType: Int?) = apply { this.recordingType = recordingType }
        /**
         * Unlike its neighbours this setter has a set prefix, but it writes isNvBuds the same way.
         */
        fun setNvBuds(isNvBuds: Boolean?) = apply { this.isNvBuds = isNvBuds }
        fun languages(languages: List<String>?) = apply { this.languages = languages }
        /**
         * Arguments are passed by position, so they must follow the data class parameter order;
         * swapping two fields of the same type, such as speakerDiarization and recordingType,
         * would still compile.
         */
        fun build() = WsStartParam(
            taskId,
            sourceLanguage,
            targetLanguage,
            lastTaskId,
            needTranslateResult,
            isTwoWaySpeechRecognition,
            pageOperateId,
            speakerDiarization,
            recordingType,
            isNvBuds,
            languages,
        )
    }

    companion object {
        fun builder(taskId: String, sourceLanguage: String, targetLanguage: String): Builder {
            return Builder(taskId, sourceLanguage, targetLanguage)
        }
    }
}
