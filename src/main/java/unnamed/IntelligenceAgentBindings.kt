package unnamed

import android.view.View

/** The agent chat's picture-request row is the intelligence_agent_item_request_image layout. */
typealias IntelligenceAgentRequestImageBinding = ItemRequestImageBinding

/** Shows a chat item's file: the icon by its type and its name (a request's own file or a translation's result). */
fun bindFileInfo(binding: IntelligenceAgentFileInfoBinding, data: IntelligenceAgentEntity) {
    val history = data.fileTranslateHistory
    binding.root.visibility = if (history == null) View.GONE else View.VISIBLE
    history ?: return
    binding.ivFileIcon.setImageResource(FileIcons.getFileIconRes(history.fileType))
    binding.tvFileName.text = history.fileName
}

/** The outcome of copying a picked file into the app's storage. */
interface FileCopyCallback {
    fun onError()

    fun onProgress(progress: Int, filePath: String)

    fun onSuccess(filePath: String)
}

/** A server answer counts as a success only with code 1000 (as BaseResponse.isSuccessful). */
fun isSuccessCode(code: Int?): Boolean = code == 1000
