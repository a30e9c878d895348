package unnamed

import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import java.io.File

/** MIME types and upload names of the documents the file translation sends and receives. */
object FileTypeHelper {
    /**
     * The MIME type of a file name ("a.pdf") or of a type label ("pdf", "doc", "excel"); a label
     * gets the supported (newer) format of its kind. Null when unknown.
     */
    fun getMimeType(nameOrType: String): String? {
        if (nameOrType.contains('.')) {
            val ext = "." + nameOrType.substringAfterLast('.').lowercase()
            return FileTranslateUtils.extensionToMimeType[ext]
        }
        val label = nameOrType.lowercase()
        val candidates = FileTranslateUtils.mimeTypeToExtension.filterValues { it == label }.keys
        return candidates.firstOrNull { it in FileTranslateUtils.supportedMimeTypes } ?: candidates.firstOrNull()
    }

    /** The file's name with the extension of [mimeType] added when it has none. */
    fun getUploadFileName(mimeType: String, file: File): String =
        FileTranslateUtils.ensureFileExtension(mimeType, file)

    /**
     * The name a translation's result is saved under, which the file screen hands the downloader as
     * its file name: the same name the translate tab's download uses.
     */
    fun getTargetMimeType(data: FileTranslateHistory): String = FileTranslateUtils.getTargetFileName(data)
}
