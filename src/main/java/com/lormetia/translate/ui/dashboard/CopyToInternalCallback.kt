/*
 * Handles the result of copying a picked file into internal storage for IntelligenceAgentActivity.
 * Failure reports FT_load_fail and runs handleCopyError on the IO dispatcher, while progress is
 * only logged. Success reports FT_load_success. It then either marks the view model encrypted and
 * opens the password screen, or clears two intent extras and passes the constructor values plus
 * the copied path to handleCopyComplete on IO.
 */
package com.lormetia.translate.ui.dashboard

import androidx.lifecycle.lifecycleScope
import com.lormetia.lib.base.activity.launchIntent
import com.lormetia.translate.ui.file.FileDecryptInputPasswordActivity
import com.lormetia.translate.ui.tool.logD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.FileCopyCallback
import unnamed.FileEncryptionChecker
import java.io.File

/**
 * These values are held only to be passed on to handleCopyComplete, and an empty content is one
 * condition for showing the password prompt.
 */
class CopyToInternalCallback(
    private val activity: IntelligenceAgentActivity,
    private val fileType: String,
    private val content: String,
    private val from: String,
    private val to: String,
    private val lang: String,
    private val taskId: String,
    private val timestamp: Long,
    private val extra: String
) : FileCopyCallback {

    override fun onError() {
        "startCopyToInternal onError----".logD("IntelligenceAgentPage")
        activity.feedBack("FT_load_fail", hashMapOf("filetype" to fileType))
        activity.lifecycleScope.launch(Dispatchers.IO) {
            activity.handleCopyError()
        }
    }

    override fun onProgress(progress: Int, filePath: String) {
        "startCopyToInternal onStart--progress:$progress".logD("IntelligenceAgentPage")
    }

    override fun onSuccess(filePath: String) {
        "startCopyToInternal progress=onSuccess---filePath: $filePath".logD("IntelligenceAgentPage")
        activity.feedBack("FT_load_success", hashMapOf("filetype" to fileType))
        // An encrypted file without a password: ask the user for it first
        if (content.isEmpty() && FileEncryptionChecker.isEncryptedType(fileType) && FileEncryptionChecker.isEncryptedFile(File(filePath))) {
            activity.agentViewModel.markEncrypted(true)
            // If the launcher is null, no screen opens, but the encrypted flag stays set and the
            // method still returns.
            activity.fileDecryptInputPasswordLauncher?.launchIntent(
                FileDecryptInputPasswordActivity.createIntent(activity)
            )
            return
        }
        // This point is reached only when no password prompt was shown, because the encrypted
        // branch returns earlier and leaves these extras in the intent.
        activity.intent.removeExtra("EXTRA_AGENT_TYPE")
        activity.intent.removeExtra("EXTRA_AGENT_CONTENT")
        activity.lifecycleScope.launch(Dispatchers.IO) {
            activity.handleCopyComplete(from, to, fileType, lang, taskId, timestamp, filePath, content, extra)
        }
    }
}
