package unnamed

/**
 * A request to the live caption service: [type] says what (3 opens the caption), or one of the
 * subclasses: pause for [Pause.data] milliseconds, resume, or switch the source language.
 */
open class CaptionEvent {
    var type: Int = 0

    class Pause(val data: Long) : CaptionEvent()

    class Resume : CaptionEvent()

    class SourceLanguage(val language: String?) : CaptionEvent()
}
