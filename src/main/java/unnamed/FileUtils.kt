package unnamed

import java.io.File
import java.io.IOException

@Throws(IOException::class)
fun readFileContent(filePath: String): String {
    val file = File(filePath)
    // Loads the whole file into memory as UTF-8 and closes the reader afterwards.
    val content = file.inputStream().bufferedReader().use { it.readText() }
    return content
}
