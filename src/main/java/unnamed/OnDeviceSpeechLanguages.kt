package unnamed

/** The languages of the device's own speech recognizer (SpeechConfigHolder), for the transcription. */
class OnDeviceSpeechLanguages private constructor() {

    fun isSupported(code: String?): Boolean = SpeechConfigHolder.instance.supports(code)

    companion object {
        @get:JvmName("instanceLazy")
        private val instance by lazy { OnDeviceSpeechLanguages() }

        @JvmStatic
        fun getInstance(): OnDeviceSpeechLanguages = instance
    }
}
