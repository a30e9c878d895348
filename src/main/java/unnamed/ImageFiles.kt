package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import java.io.File

/** Images of the camera history, kept as PNG files in the app's files folder. */
object ImageFiles {
    private fun dir(context: Context): File = File(context.filesDir, "camera_history").apply { mkdirs() }

    /** Writes [bitmap] as PNG under [fileName]; its file address, or null when it can't be written. */
    fun saveBitmap(context: Context, bitmap: Bitmap, fileName: String): Uri? = runCatching {
        val file = File(dir(context), fileName)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        Uri.fromFile(file)
    }.getOrNull()

    /** Writes the image encoded in [base64] under [fileName]; null when it can't be decoded or written. */
    fun saveBase64(context: Context, base64: String, fileName: String): File? = runCatching {
        val file = File(dir(context), fileName)
        file.writeBytes(Base64.decode(base64, Base64.DEFAULT))
        file
    }.getOrNull()
}
