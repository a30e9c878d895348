package unnamed

import java.io.File
import org.json.JSONObject

/** The format version of an offline translation model: the "version" of config.json in its folder. */
object ModelVersionReader {
    /** The version in [modelPath]/config.json; 0 when the file or the field is missing or unreadable. */
    fun readVersion(modelPath: String): Int = try {
        JSONObject(File(modelPath, "config.json").readText()).optInt("version", 0)
    } catch (e: Exception) {
        Logger4.warn("ModelVersionReader", "readVersion $modelPath: ${e.message}")
        0
    }
}
