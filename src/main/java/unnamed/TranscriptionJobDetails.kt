/*
 * Describes one job's file, URL, MD5, languages and translate flag; only jobNumber is mutable and
 * starts null.
 */
package unnamed

import java.io.File

data class TranscriptionJobDetails(
    val parentId: String,
    val fileUrl: String,
    val file: File,
    val fileMd5: String,
    val sourceLanguage: String,
    val targetLanguage: String,
    val needTranslate: Boolean,
    var jobNumber: String? = null,
)
