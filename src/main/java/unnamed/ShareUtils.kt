/*
 * Wraps small platform calls: it writes plain text to the clipboard, sends text or a file through
 * the share chooser, checks for an internet-capable active network, and reads dimensions and free
 * space. Some methods only forward to others under a second name.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File

/** Clipboard, sharing, network and storage helpers. */
object ShareUtils {
    /**
     * Does nothing when the clipboard service is unavailable; label is the clip's description, not
     * part of its text.
     */
    fun copyText(context: Context, label: String, text: CharSequence) {
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
            ?.setPrimaryClip(ClipData.newPlainText(label, text))
    }

    fun copyToClipboard(context: Context, label: String, text: CharSequence) = copyText(context, label, text)

    fun shareText(context: Context, text: String) {
        context.shareText(text)
    }

    /** Shares [file] through the app's file provider. */
    fun shareFile(file: File, context: Context) {
        // The authority is the package name plus ".fileProvider", so it must match a declared
        // FileProvider; a file outside its configured paths makes getUriForFile throw.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileProvider", file)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = context.contentResolver.getType(uri) ?: "*/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            // Without this grant the receiving app could not open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // NEW_TASK lets the chooser start from a non-activity context.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun isConnected(context: Context): Boolean {
        // Returns false when there is no connectivity service or no active network.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // This reports the declared internet capability only, not whether the network was
        // validated.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun isNetworkAvailable(context: Context): Boolean = isConnected(context)

    fun getDimension(resources: Resources, dimenRes: Int): Float = resources.getDimension(dimenRes)

    /** The free space of the app's data storage in kilobytes. */
    fun getFreeSpace(): Long = Environment.getDataDirectory().usableSpace / 1024
}

/** The sharing helpers under the name the screen translation overlay uses. */
typealias ShareHelper = ShareUtils

/** ShareUtils.shareFile under the top-level name FileTranslateViewModel imports. */
fun shareFile(file: File, context: Context) = ShareUtils.shareFile(file, context)
