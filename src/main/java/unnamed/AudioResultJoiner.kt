package unnamed

/**
 * The text of a speech session as one string: every sentence's recognized (or translated) text
 * in order, separated by spaces; sentences without text are skipped.
 */
object AudioResultJoiner {
    fun joinResultText(infos: List<STTResultInfo?>): String =
        infos.flatMap { it?.result.orEmpty() }.mapNotNull { it.resultText?.trim() }
            .filter { it.isNotEmpty() }.joinToString(" ")

    fun joinTranslateText(infos: List<STTResultInfo?>): String =
        infos.flatMap { it?.result.orEmpty() }.mapNotNull { it.translateResult?.trim() }
            .filter { it.isNotEmpty() }.joinToString(" ")
}
