/*
 * Holds the settings for one recording task: the ids, both languages, three flags, an optional
 * MediaProjection, a size limit and an engine type. Instances come only from Builder. Its chained
 * setters fill nullable fields, and build checks the seven required ones before calling the
 * private constructor. toString prints only the ids, the languages and two of the flags.
 */
package unnamed

import android.media.projection.MediaProjection

/**
 * The constructor is private, so Builder.build is the only way to create an instance. The three
 * trailing values are optional and may be null.
 */
class RecordConfig private constructor(
    val parentId: String,
    val taskId: String,
    val sourceLanguage: String,
    val targetLanguage: String,
    val needTranslate: Boolean,
    val micEarphone: Boolean,
    val onlyAsr: Boolean,
    val mediaProjection: MediaProjection?,
    val sizeLimit: Int?,
    val engineType: Int?
) {

    companion object {
        fun builder(): Builder = Builder()
    }

    class Builder {
        private var parentId: String? = null
        private var taskId: String? = null
        private var sourceLanguage: String? = null
        private var targetLanguage: String? = null
        private var needTranslate: Boolean? = null
        private var micEarphone: Boolean? = null
        private var onlyAsr: Boolean? = null
        private var mediaProjection: MediaProjection? = null
        /**
         * sizeLimit starts at 100. It becomes null only when sizeLimit(null) is called. engineType
         * and mediaProjection start null.
         */
        private var sizeLimit: Int? = 100
        private var engineType: Int? = null

        /**
         * Each setter stores its value and returns the same Builder through apply, so calls chain.
         * Setting a field twice keeps the last value.
         */
        fun parentId(value: String) = apply { this.parentId = value }
        fun taskId(value: String) = apply { this.taskId = value }
        fun sourceLanguage(value: String) = apply { this.sourceLanguage = value }
        fun targetLanguage(value: String) = apply { this.targetLanguage = value }
        fun needTranslate(value: Boolean) = apply { this.needTranslate = value }
        fun micEarphone(value: Boolean) = apply { this.micEarphone = value }
        fun onlyAsr(value: Boolean) = apply { this.onlyAsr = value }
        fun mediaProjection(value: MediaProjection?) = apply { this.mediaProjection = value }
        fun sizeLimit(value: Int?) = apply { this.sizeLimit = value }
        fun engineType(value: Int?) = apply { this.engineType = value }


        fun build(): RecordConfig {
            // Each check throws IllegalArgumentException with its message if the field was never
            // set. They run in order, so only the first missing field is reported.
            requireNotNull(parentId) { "parentId is required" }
            requireNotNull(taskId) { "taskId is required" }
            requireNotNull(sourceLanguage) { "sourceLanguage is required" }
            requireNotNull(targetLanguage) { "targetLanguage is required" }
            requireNotNull(needTranslate) { "needTranslate is required" }
            requireNotNull(micEarphone) { "micEarphone is required" }
            requireNotNull(onlyAsr) { "onlyAsr is required" }
            // The builder fields are mutable properties, so Kotlin cannot smart-cast them after
            // requireNotNull. The elvis fallbacks only satisfy the non-null parameter types.
            return RecordConfig(
                parentId ?: "",
                taskId ?: "",
                sourceLanguage ?: "",
                targetLanguage ?: "",
                needTranslate ?: false,
                micEarphone ?: false,
                onlyAsr ?: false,
                mediaProjection,
                sizeLimit,
                engineType
            )
        }
    }

    /**
     * onlyAsr, mediaProjection, sizeLimit and engineType are left out of this text.
     */
    override fun toString(): String {
        return "RecordConfig(parentId='$parentId', taskId='$taskId', sourceLanguage='$sourceLanguage', targetLanguage='$targetLanguage', needTranslate=$needTranslate, micEarphone=$micEarphone)"
    }


}
