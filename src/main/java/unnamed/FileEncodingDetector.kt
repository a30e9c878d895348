/*
 * Guesses a file's text encoding by feeding its bytes to a universal charset detector, then lets
 * chooseFallbackEncoding correct the guess by language code (zh, ar, ru, tr) or when nothing was
 * detected. Candidate encodings are checked with isRiskyFile. It decodes the first lines and
 * rejects high-risk characters from RISK_MAP, lines outside the normal Unicode categories, or too
 * many medium-risk characters. Any exception along this path makes sniffFileEncoding return null.
 */
package unnamed

import com.lormetia.translate.lib.ext.booleanOrFalse
import com.lormetia.translate.ui.tool.logError
import org.mozilla.universalchardet.UniversalDetector
import unnamed.FileNameRisk.Companion.RISK_MAP
import java.io.File
import java.nio.charset.Charset

fun detectFileEncoding(file: File, lang: String?): String? {
    return sniffFileEncoding(file, lang)
}

// 检测文件编码格式
fun sniffFileEncoding(file: File, lang: String?): String? {
    // Failures such as an unreadable file, or Charset.forName rejecting an unknown detected name
    // inside isRiskyFile, are turned into a null result here.
    return kotlin.runCatching {
        val buffer = ByteArray(BufferSizes.sizeOf(4))
        val fis = file.inputStream()
        val ualDetector =
            UniversalDetector(null)

        fis.use {
            while (true) {
                val read = fis.read(buffer)
                if (read <= 0) break
                // Stops feeding once the detector reports a verdict, so a large file need not be
                // read to the end.
                if (ualDetector.isDone) break
                ualDetector.handleData(buffer, 0, read)
            }
        }
        // dataEnd must run before detectedCharset is read so the detector settles its guess, which
        // can still be null.
        ualDetector.dataEnd()

        var detectEncoding = ualDetector.detectedCharset
        ualDetector.reset()

        val chosenEncoding = chooseFallbackEncoding(file, detectEncoding, lang)
        "encoding:$detectEncoding --- $chosenEncoding".logError("lbx_detectFileEncoding")
        chosenEncoding
    }.getOrNull()
}

/**
 * 判断当前字符是否命中指定分组中的风险字符。
 */
fun Char.matchesRiskChar(group: String): Boolean {
    // A group entry may be a Char, a CharMatcher or a List; any other entry type, or a group
    // missing from the map, gives false.
    return RISK_MAP[group]?.any {
        when (it) {
            is Char -> this == it
            is CharMatcher -> it.matches(this)
            is List<*> -> it.contains(this)
            else -> false
        }
    }.booleanOrFalse()
}

// 判断文件是否是危险文件，危险文件是指其文件内容可能不匹配设置的字符编码
// 算法：抽样前 N 行；只要任一高危命中或整行不匹配正常字符，立刻返回 true；否则看中危字符比例
fun isRiskyFile(
    file: File,
    encoding: String?,
    sampleLines: Int = 50,      // 抽样行数
    maxNoiseRatio: Float = 0.02f // 累计噪声比例
): Boolean {
    // A missing encoding counts as risky, so callers move on to their fallback.
    if (encoding.isNullOrEmpty()) return true
    val charset = Charset.forName(encoding)

    // 放行常见"正常"字符：字母、数字、标点、符号、空白以及结合符号
    val normalRegex = Regex("[\\p{L}\\p{N}\\p{P}\\p{S}\\p{Z}\\s\\p{M}]*")

    var noiseCount = 0
    var totalChars = 0

    file.bufferedReader(charset).useLines { lines ->
        for (line in lines.take(sampleLines)) {  // 只看前 N 行
            // Empty lines are skipped and add nothing to totalChars.
            if (line.isEmpty()) continue
            // 先判高危字：有就立刻拒绝
            for (ch in line) {
                if (ch.matchesRiskChar("RISK_HIGH")) return true
                if (ch.matchesRiskChar("RISK_MEDIUM")) noiseCount++
            }

            // If every sampled line is empty, totalChars stays 0 and is divided as 1, so the ratio
            // is 0 and the file passes. Example: 3 medium-risk characters in 100 sampled
            // characters give 0.03 > 0.02, which is risky.
            totalChars += line.length

            // 整行若不匹配“正常字符集合”，也拒绝
            if (!line.matches(normalRegex)) return true
        }
    }

    // 累计噪声比例超阈值则拒绝
    return (noiseCount.toFloat() / totalChars.coerceAtLeast(1)) > maxNoiseRatio
}

fun chooseFallbackEncoding(
    file: File,
    detectedEncoding: String?,
    language: String?,
): String? {
    val normalizedLang = language.orEmpty()
    var encodingResult = detectedEncoding

    // 中文一些编码需要特殊强制指定早期识别对应的编码
    if (normalizedLang.equals("zh", ignoreCase = true)) {
        // KOI8 and IBM855 results go straight to GBK. Any other non-UTF, non-BIG5 result, null
        // included, becomes GBK only if GBK decoding passes. Otherwise the detected value is kept.
        when {
            // 识别为 KOI8 时强转 GBK；既非 UTF 也非 BIG5 时再尝试 GBK
            detectedEncoding.orEmpty().contains("KOI8", ignoreCase = true) -> return "GBK"
            detectedEncoding.orEmpty().contains("UTF", ignoreCase = true).not() &&
                detectedEncoding.orEmpty().equals("BIG5", ignoreCase = true).not() -> {
                if (detectedEncoding.orEmpty().contains("IBM855", ignoreCase = true)) {
                    return "GBK"
                }

                if (!isRiskyFile(file, "GBK")) {
                    return "GBK"
                }
            }
        }

    } else if(normalizedLang.equals("ar", ignoreCase = true)){
        // The three Arabic code pages are tried in order and the first that passes wins. If all
        // fail, the detected value is kept.
        if (!detectedEncoding.orEmpty().contains("UTF", ignoreCase = true)) {
            if (!isRiskyFile(file, "ISO-8859-6")) {
                return "ISO-8859-6"
            } else if (!isRiskyFile(file, "windows-1256")) {
                return "windows-1256"
            } else if (!isRiskyFile(file, "IBM720")) {
                return "IBM720"
            }
        }
    } else if (normalizedLang.equals("ru", ignoreCase = true)) {
        // A null detection also counts as risky here, so it falls back to the Cyrillic code page.
        if (isRiskyFile(file, detectedEncoding)) {
            return "windows-1251"
        }
    } else if (normalizedLang.equals("tr", ignoreCase = true)) {
        if (isRiskyFile(file, detectedEncoding)) {
            return "GBK"
        }
    } else if (detectedEncoding.isNullOrEmpty()) {
        // For other languages, only a missing detection triggers a GBK trial.
        if (!isRiskyFile(file, "GBK")) {
            return "GBK"
        }
    }

    // encodingResult is never reassigned, so this is the detector's own answer.
    return encodingResult
}
