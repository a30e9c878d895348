package com.lormetia.translate.ui.file

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.PdfEncryptionChecker

/**
 * Retries [data] from the file screen: an encrypted PDF first asks for its password (the answer
 * comes back to the fragment's password launcher with the row's id); any other file is retried at
 * once with no password.
 */
internal suspend fun retryTranslateTask(data: FileTranslateHistory, fragment: FileTranslateFragment, activity: Activity) {
    val path = data.sourceFileUrl
    val encrypted = !path.isNullOrEmpty() && PdfEncryptionChecker.isEncryptedPdf(File(path))
    withContext(Dispatchers.Main) {
        if (encrypted) {
            fragment.fileDecryptInputPasswordLauncher.launch(FileDecryptInputPasswordActivity.createIntent(activity, data.id))
        } else {
            ViewModelProvider(fragment)[FileTranslateViewModel::class.java].retryTranslate(data, "")
        }
    }
}
