/*
 * Maps a display name to a one-character index key chosen by the system language. Arabic names
 * lose one leading prefix and are folded to a base letter. Hindi, Russian and Japanese names are
 * matched against fixed letter sets or kana rows, and anything unmatched becomes "#". Separately,
 * isArabicRegion resolves a country code from the SIM, the network or the default locale, and
 * caches the answer in this object.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.telephony.TelephonyManager
import com.lormetia.translate.ui.tool.log
import java.text.Normalizer
import java.util.Locale

object LocaleIndexHelper {
    /** 阿拉伯语索引Key */
    private fun arabicIndexKey(name: String): String {
        if (name.isEmpty()) return "#"
        val base = stripArabicPrefix(name)
        // A name that is nothing but a prefix, such as "ال" alone, is empty after stripping and
        // gives "#", so base[0] is never read on an empty string.
        if (base.isEmpty()) return "#"
        // Example: "البغدادي" loses "ال", and its first char ب already lies in U+0627..U+064A, so
        // the key is "ب".
        val first = normalizeArabicChar(base[0])
        return if (isArabicLetter(first)) first.toString() else "#"
    }

    /** 按系统语言获取索引Key（阿拉伯语、印地语、俄语、日语） */
    fun indexKeyForLanguage(name: String, systemLanguage: String): String {
        // Keys match the language codes returned by systemLanguage. For "en", "fr" and any
        // unlisted code the whole name comes back unchanged, not a single letter.
        return when (systemLanguage) {
            "ar" -> arabicIndexKey(name)
            "ru" -> russianIndexKey(name)
            "ja" -> japaneseIndexKey(name)
            "hi" -> hindiIndexKey(name)
            "en" -> name
            "fr" -> name
            else -> name
        }
    }

    /**
     * Holds country codes, not language codes; isArabicRegion counts these alongside
     * arabicCountryCodes.
     */
    private val mixedNameCountryCodes = setOf(
        "IN", "BD", "NG", "PK", "ID"
    )

    private val arabicCountryCodes = setOf(
        "AE", "BH", "DJ", "DZ", "EG", "IQ", "JO", "KM", "KW", "LB",
        "LY", "MA", "MR", "OM", "PS", "QA", "SA", "SD", "SO", "SY",
        "TN", "YE", "EH"
    )

    /**
     * Capitals only, and russianIndexKey does not upper-case, so a name starting with "а" gives
     * "#" while "А" gives "А".
     */
    private val cyrillicLetters = setOf(
        "А", "Б", "В", "Г", "Д", "Е", "Ё", "Ж", "З", "И", "Й", "К",
        "Л", "М", "Н", "О", "П", "Р", "С", "Т", "У", "Ф", "Х", "Ц",
        "Ч", "Ш", "Щ", "Ъ", "Ы", "Ь", "Э", "Ю", "Я"
    )

    /**
     * hindiIndexKey returns single characters from this set; a name starting with one of the
     * conjuncts is filed under its base consonant through ligatureBaseMap.
     */
    private val devanagariLetters = setOf(
        // 独立元音
        "अ", "आ", "इ", "ई", "उ", "ऊ", "ऋ", "ए", "ऐ", "ओ", "औ",
        // 辅音（按梵文音位表顺序）
        "क", "ख", "ग", "घ", "ङ",
        "च", "छ", "ज", "झ", "ञ",
        "ट", "ठ", "ड", "ढ", "ण",
        "त", "थ", "द", "ध", "न",
        "प", "फ", "ब", "भ", "म",
        "य", "र", "ल", "व", "श", "ष", "स", "ह",
        "क्ष", "त्र", "ज्ञ"
    )

    private val ligatureBaseMap = mapOf(
        "क्ष" to "क",
        "त्र" to "त",
        "ज्ञ" to "ज"
    )

    // 印地语索引Key
    private fun hindiIndexKey(name: String): String {
        "name====$name".log("DebugTag")
        if (name.isEmpty()) return "#"

        val first = name.take(1)
        // take(3) covers a conjunct such as क्ष, which is three chars: consonant, virama,
        // consonant. Example: "क्षमा" gives "क", and for "कमल" the map has no entry, so its first
        // char "क" is used.
        val firstTwo = name.take(3)

        val key = ligatureBaseMap[firstTwo] ?: first

        return if (key in devanagariLetters) key else "#"
    }

    // NFKD 分解后按首字符归并为基础字母，其他字符原样返回
    private fun normalizeArabicChar(c: Char): Char {
        // NFKD splits a letter carrying hamza or madda into its base letter plus combining marks,
        // so n[0] is the base (أ becomes ا plus a hamza mark). Unlisted results return the
        // original c, not n[0].
        val n = Normalizer.normalize(
            c.toString(),
            Normalizer.Form.NFKD
        )
        if (n.isEmpty()) return c
        return when (n[0]) {
            '\u0629' -> '\u0647'
            '\u0649' -> '\u064A'
            '\u0671' -> '\u0627'
            '\u06A8', '\u06AD', '\u0763' -> '\u0643'
            '\u06CD' -> '\u064A'
            '\u0627', '\u0622', '\u0623', '\u0625' -> '\u0627'
            '\u0648', '\u0624' -> '\u0648'
            '\u064A', '\u0626' -> '\u064A'
            else -> c
        }
    }

    private fun isArabicLetter(c: Char): Boolean {
        return c in '\u0627'..'\u064A'
    }

    fun isArabicRegion(context: Context): Boolean {
        // Nothing clears the cache, so the first result holds for the life of the process even if
        // the SIM or locale changes.
        cachedArabicRegion?.let { return it }
        val code = detectCountryCode(context)
        "countryCode=====$code".log()
        val result = code in mixedNameCountryCodes ||
                code in arabicCountryCodes
        cachedArabicRegion = result
        return result
    }

    private var cachedArabicRegion: Boolean? = null

    private fun stripArabicPrefix(name: String): String {
        val prefixes = listOf(
            "عبدال",    // 写名:Abd al-Karim / Abd al-Aziz,读名/عبدال/,
            "ابن",      // 写名:Ibn Sina / Ibn Khaldun,读名/ibn/,
            "بنت",      // 写名:bint Khalid,读名/بنت/,
            "أبو",      // 写名:Abu Bakr,读名/أبو/,
            "اب",       // 写名:Abi Talib,读名/اب/,
            "الشيخ",    // 写名:al-Shaykh / Sheikh al-Azhar,读名/الشيخ/,
            "السيد",    // 写名:as-Sayyid,读名/السيد/,
            "مولا",     // 写名:Molana / Molavi,读名/مولا/,
            "الف",      // 写名:Alf layla wa layla,读名/الف/,
            "الم",      // 写名:Elm / Alam,读名/الم/,
            "ال"        // 写名:al-Baghdadi / Al-Sadr,读名/ال/,
        )
        for (p in prefixes) {
            // The first matching prefix wins, which is why "عبدال" and "الشيخ" come before "ال"
            // and "ابن" before "اب"; at most one prefix is removed.
            if (name.startsWith(p)) return name.substring(p.length)
        }
        return name
    }

    private fun detectCountryCode(context: Context): String {
        return try {
            // 1. 优先：SIM 卡
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            val simState = tm?.simState
            // The SIM country is used only when the SIM reports READY; otherwise the network
            // country is tried even without a SIM.
            val hasSim = simState == TelephonyManager.SIM_STATE_READY
            "SIM卡状态：$simState hasSim:$hasSim".log()
            if (hasSim) {
                val code = tm?.simCountryIso?.uppercase()
                if (!code.isNullOrEmpty()) {
                    "根据SIM卡获取的 countryCode = $code".log()
                    return code
                }
            }

            // 2. 其次：网络
            val netCode = tm?.networkCountryIso?.uppercase()
            if (!netCode.isNullOrEmpty()) {
                "根据网络获取的countryCode = $netCode".log()
                return netCode
            }

            // 3. 兜底：系统语言
            val code = Locale.getDefault().country.uppercase()
            "根据系统语言获取的countryCode = $code".log()
            // The default-locale country is the last resort and may be empty, in which case
            // isArabicRegion returns false.
            code

        } catch (e: Exception) {
            // Any exception during the telephony lookup falls back to the same locale country.
            e.printStackTrace()
            val code = Locale.getDefault().country.uppercase()
            "发生异常，根据系统语言获取的countryCode = $code".log()
            code
        }
    }

    fun systemLanguage(): String {
        val locales = Resources.getSystem().configuration.locales

        // locales is a LocaleList whose first entry is the top user language; Locale.getDefault()
        // covers an empty list.
        return if (locales.size() > 0) {
            locales[0].language
        } else {
            Locale.getDefault().language
        }
    }

    fun secondarySystemLanguage(): String {
        val loc = Resources.getSystem().configuration.locales
        if (loc.size() > 1) {
            return loc[1].language
        }
        // With fewer than two configured locales the fallback is "hi".
        return "hi"
    }

    // 片假名转平假名
    private fun String.toHiragana(): String {
        // Katakana in U+30A0..U+30FF sit 0x60 above their hiragana, so subtracting 0x60 maps カ
        // (U+30AB) to か (U+304B); other chars pass through.
        return this.map { ch ->
            when (ch.code) {
                in 0x30A0..0x30FF -> (ch.code - 0x60).toChar()
                else -> ch
            }
        }.joinToString("")
    }

    // 日语索引Key
    private fun japaneseIndexKey(name: String): String {
        if (name.isEmpty()) return "#"
        // 取首字符，片假名 → 平假名
        val kanaName = name.first().toString()
        val hira = kanaName.toHiragana()
        if (hira.isEmpty()) return "#"
        val c = hira[0]
        // Each range covers one kana row, with an exclusive upper bound. For example, ご (U+3054)
        // falls in か..さ and gets "か", while kanji and Latin letters give "#".
        return when (c) {
            in '\u3042' until '\u304B' -> "あ"
            in '\u304B' until '\u3055' -> "か"
            in '\u3055' until '\u305F' -> "さ"
            in '\u305F' until '\u306A' -> "た"
            in '\u306A' until '\u306F' -> "な"
            in '\u306F' until '\u307E' -> "は"
            in '\u307E' until '\u3083' -> "ま"
            in '\u3084' until '\u3089' -> "や"
            in '\u3089' until '\u308E' -> "ら"
            in '\u308F' until '\u3094' -> "わ"
            else -> "#"
        }
    }

    //俄罗斯索引Key
    private fun russianIndexKey(name: String): String {
        if (name.isEmpty()) return "#"

        val first = name.take(1)

        return when {
            first in cyrillicLetters -> {
                first
            }

            else -> {
                "#"
            }
        }
    }
}
