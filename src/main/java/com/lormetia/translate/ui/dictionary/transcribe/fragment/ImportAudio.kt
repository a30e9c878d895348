/*
 * Imports one picked audio file in a fixed order. The display name is read and checked for a
 * recognised format, the content is copied on the IO dispatcher to the wav file keyed by a new
 * parent id, and the copy's size is checked. The history row is then inserted, the upload starts
 * and the delayed event fires; a failed check shows a toast and stops before anything is stored.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import android.net.Uri
import android.provider.OpenableColumns
import com.cylerex.translate.lib.middle.language.getTranscribeFirstLanTab
import com.cylerex.translate.lib.middle.language.getTranscribeSecondLanTab
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.transcribe.TransFileHelper
import com.lormetia.translate.ui.dictionary.transcribe.TranscribeViewModel
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.dictionary.transcribe.tools.audio.AudioTranslateManager
import com.lormetia.translate.ui.dictionary.transcribe.tools.upload.FileUploadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.FileTools

/**
 * An audio file of a supported format and size becomes a history record (a file record, "trans_" parent id, with the
 * file's length in ms) in the transcription's languages; the file is copied to the record's audio file, which its page
 * plays, uploaded, and transcribed once the upload is done.
 */
internal suspend fun TranscribeTabFragment.importAudio(uri: Uri) {
    val activity = activity ?: return
    val resolver = activity.contentResolver
    // The provider's display name comes first, since the URI's last segment need not be the file
    // name; that segment is the fallback, and with neither the import stops silently.
    val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
        ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment ?: return
    val manager = AudioTranslateManager.getInstance()
    // The format test runs on the name alone, before any bytes are copied.
    if (!manager.isRecognized(name)) {
        TranslateFileUnsupportedToast(activity, this)()
        return
    }
    // One fresh key serves as the record's `parentId` and also picks its wav file.
    val parentId = TranscribeViewModel.createTranscribeKey()
    // If `openInputStream` returns null the copy is skipped, and the size check below measures the
    // file as it stands.
    val file = withContext(Dispatchers.IO) {
        TransFileHelper.getWavFile(parentId).also { copy ->
            resolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } }
        }
    }
    // Size is taken from the local copy; `checkLimit` true means too big, and no record is
    // written.
    if (manager.checkLimit(file.length())) {
        TranslateFileTooBigToast(activity, this)()
        return
    }
    val from = getTranscribeFirstLanTab(activity)
    val to = getTranscribeSecondLanTab(activity)
    val record = ConverseHistory(
        from = from, to = to, parentId = parentId, history_type = 2, fileType = 1,
        summaryTitle = name.substringBeforeLast('.'), duration = FileTools.getMediaDurationFromPath(activity, file.absolutePath)
    )
    // The row is stored before the upload begins; with no DAO available the upload still runs.
    TranscribeManager.getConverseHistoryDao()?.insertHistory(record)
    // The stored switch, false when never set, decides whether the upload asks for translation
    // too.
    val translate = HiSPUtil.getBooleanSuspend("KEY_audio_file_translate_switch_opened", false)
    FileUploadManager.getInstance().startUpload(file, record.parentId.orEmpty(), from, to, translate, System.currentTimeMillis())
    TranslateFileDelayedEvent(record)()
}
