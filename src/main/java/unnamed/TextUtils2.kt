package unnamed

import java.text.Normalizer
import java.util.regex.Pattern

object TextUtils2 {


    /**
     * Checks if the string begins with a space and if not empty.
     *
     * @param text Input string
     * @return true if the string begins with a space, false otherwise
     */
    fun startsWithSpace(text: String?): Boolean {
        if (text == null || text.isEmpty()) return false
        return text[0] == ' '
    }

    /**
     * Maps each string to a Boolean indicating if it starts with a space.
     *
     * @param stringList List of strings
     * @return List of Boolean values
     */
    fun mapStartsWithSpace(stringList: List<String>): List<Boolean> {
        return stringList.map { startsWithSpace(it) }
    }

    /**
     * Remove URLs, mentions, hashtags, social media handles, emails, and numbers
     * Clean up HTML remnants
     * Normalize Unicode (for accented or mixed scripts)
     * Normalize spaces/newlines/tabs to a single space
     * Trim leading/trailing spaces and newlines
     * Convert to lowercase

     */
    fun normalizeText(input: String?): String? {
        if (input == null) {
            return null
        }

        // URLs and emails are removed before bare numbers, so digits inside a link disappear
        // together with it. Returns null, not "", when nothing is left.
        return input
            // 1. Remove URLs, mentions, hashtags, social media handles, emails, and numbers
            .replace(Regex("""(https?://\S+)|(pic\.twitter\.com/\S+)|@[A-Za-z0-9_]+|#[A-Za-z0-9_]+|[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+\.[A-Za-z0-9-.]+|[0-9]+"""), "")
            // 2. Clean up HTML remnants
            .replace(Regex("""<[^>]+>"""), "")
            // 3. Normalize Unicode (for accented or mixed scripts)
            .let { Normalizer.normalize(it, Normalizer.Form.NFC) }
            // 4. Normalize spaces/newlines/tabs to a single space
            .replace(Regex("""\s+"""), " ")
            .trim { it <= ' ' }
            // 5. Convert to lowercase
            .lowercase()
            .takeIf { it.isNotEmpty() } // 6. Filter out empty results
    }



    /**
     * Each sentence keeps its terminator and any leading space, so "Dr. Smith came. Bye!" gives
     * ["Dr. Smith came.", " Bye!"]. Runs like "Hi..." give only ["Hi."], because the empty pieces
     * between terminators are skipped.
     */
    fun splitSentences( inputText: String): ArrayList<String> {
        val text = inputText.trim { it <= ' ' }
        // Temporarily replace all periods that are part of a title with "###DOT###"
        val titlePattern = Pattern.compile("\\b(?:Mr|Ms|Dr|Mrs|Prof|Sir|Mnr)\\.")
        val titleMatcher = titlePattern.matcher(text)
        val tempString = StringBuffer()
        while (titleMatcher.find()) {
            val match = titleMatcher.group()
            // appendReplacement treats $ and \ specially; the replacement text contains neither.
            titleMatcher.appendReplacement(tempString, match.replace(".", "###DOT###"))
        }
        titleMatcher.appendTail(tempString)
        val sentenceTerminators = "[。\\.!！?？]" // Supports English and common Unicode terminators
        val sentencePattern = Pattern.compile(sentenceTerminators)

        val modifiedText = tempString.toString()
        val matcher = sentencePattern.matcher(modifiedText)

        val sentences = ArrayList<String>()
        var lastEnd = 0

        while (matcher.find()) {
            val end = matcher.start()
            val sentence = modifiedText.substring(lastEnd, end)
            if (sentence.isEmpty()) {
                lastEnd = matcher.end()
                continue
            }
            sentences.add(
                sentence.replace(
                    "###DOT###",
                    "."
                ) + matcher.group()
            ) // Restore all "###DOT###" with "."
            lastEnd = matcher.end()
        }

        // Add the remaining text as a sentence
        if (lastEnd < modifiedText.length) {
            val lastPart = modifiedText.substring(lastEnd)
            sentences.add(
                lastPart.replace(
                    "###DOT###",
                    "."
                )
            )
        }

        return sentences
    }

    /**
     * Null stays null; spaces and control characters at both ends are removed.
     */
    fun trimWhitespace(input: String?): String? {
        return input?.trim { it <= ' ' }
    }

}
