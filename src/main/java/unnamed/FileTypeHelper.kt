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

    /** The MIME type of a translation's result, which has the source document's format. */
    fun getTargetMimeType(data: FileTranslateHistory): String =
        data.mimeType ?: getMimeType(data.fileName ?: "") ?: getMimeType(data.fileType ?: "") ?: ""
}
