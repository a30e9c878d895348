package unnamed

import com.fenrivio.translate.LanguageModelDownloadHelper
import java.io.InputStream

/** The rest of the stream's bytes; the stream is left open. */
fun InputStream.readStreamBytes(): ByteArray = readBytes()

/** The bytes as lower-case hex characters, two a byte (see [HexEncoder]). */
fun ByteArray.toHexChars(): CharArray? = HexEncoder.toHexChars(this)

/** The languages that have an offline translation model to download. */
fun supportedLanguageTags(): List<String> =
    LanguageModelDownloadHelper.languageModeMap.let { synchronized(it) { it.keys.toList() } }
