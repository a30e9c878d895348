/*
 * Gathers standalone Android helpers: reading the airplane-mode global setting, opening this app's
 * details screen through an activity result launcher, writing a Base64 string or a Bitmap into the
 * app's external Pictures directory, computing an MD5 hex string, and showing a Snackbar whose
 * visible content is a custom layout. The functions share no state and can be called in any order.
 * The file-writing helpers catch exceptions and return null instead of throwing.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import com.google.android.material.snackbar.Snackbar
import com.lormetia.lib.base.activity.launchIntent
import com.lormetia.translatf.R
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Any nonzero value counts as on, and a missing setting falls back to 0, which gives false.
 */
fun Context.isAirplaneModeOn(): Boolean {
    return Settings.Global.getInt(
        contentResolver,
        Settings.Global.AIRPLANE_MODE_ON, 0
    ) != 0
}

/**
 * 跳转到应用的详情设置界面
 */
fun Activity.openAppSettings(launcher: ActivityResultLauncher<Intent>?):Boolean {
    try {
        // Builds a "package" URI with this app's package name so the settings screen opens for
        // this app.
        val uri = Uri.fromParts("package", packageName, null)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        // A null launcher launches nothing but still returns true, because the result only reports
        // whether building or launching threw.
        launcher?.launchIntent(intent)
        return true
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }

}
fun saveBase64Image(
    context: Context,
    base64String:String,
    fileName: String
): File? {
    return try {
        val directory: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // Keeps the text after the first comma, which drops a data-URI prefix; with no comma,
        // substringAfter returns the whole string.
        val pureBase64Encoded = base64String.substringAfter(",")
        // Malformed Base64 throws IllegalArgumentException, which is caught below and turns into
        // null.
        val decodedBytes = Base64.decode(pureBase64Encoded, Base64.DEFAULT)
        // FileOutputStream truncates any existing file with this name, so the old file is
        // overwritten.
        File(directory, fileName).apply {
            FileOutputStream(this).use { outputStream ->
                outputStream.write(decodedBytes)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
fun md5(str: String): String {
    // An empty input returns an empty string rather than the digest of zero bytes.
    if (str.isEmpty()) return ""
    val stringBuffer = StringBuffer()
    try {
        val messageDigest = MessageDigest.getInstance("MD5")
        messageDigest.update(str.toByteArray())
        messageDigest.digest().forEach {
            // Masks the signed byte into 0..255, so byte -1 becomes 255 and is written as "ff".
            val i = it.toInt() and 0xFF
            // Pads values below 16 with a zero so that each byte becomes exactly two hex digits,
            // for example 10 becomes "0a"; the 16-byte digest therefore gives 32 characters.
            if (i < 0x10)
                stringBuffer.append("0" + Integer.toHexString(i))
            else
                stringBuffer.append(Integer.toHexString(i))
        }
    } catch (e: NoSuchAlgorithmException) {
        // If MD5 is unavailable, nothing was appended and the function returns an empty string.
        e.printStackTrace()
    }
    return stringBuffer.toString()
}
suspend fun saveBitmap(context: Context, bitmap: Bitmap?, fileName: String): String? {
    val directory: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    // Saving needs a directory, a non-null bitmap and a bitmap that is not recycled; otherwise the
    // function returns null without touching disk.
    val isCanSave = (directory != null&& bitmap != null && !bitmap.isRecycled)
    return if (isCanSave) {
            val file = File(directory, fileName)
            try {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                FileOutputStream(file).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                }
                // Returns the absolute path on success; any Throwable from opening or writing the
                // file gives null.
                val path =file.absolutePath
                Logger4.log("CameraViewModel", "file path: $path")
                path
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        } else null

}
/**
 * Creates a Snackbar with empty text, makes its own view transparent and adds the custom_snackbar
 * layout inside it, so the custom layout is what the user sees. The Snackbar wraps its content and
 * sits by the given gravity. It takes topMargin only when that value is positive.
 */
fun ViewGroup.showCustomSnackbar(topMargin: Int = -1 , gravity: Int = Gravity.CENTER
) {
    val view = this

    val snackbar = Snackbar.make(view, "", Snackbar.LENGTH_LONG)
    val snackbarView = snackbar.getView()

    snackbarView.setBackgroundColor(Color.TRANSPARENT)
    // Inflates with attachToRoot false, so the ViewGroup supplies only the layout params and the
    // view is added to the Snackbar below.
    val customView = LayoutInflater.from(view.context)
        .inflate(R.layout.custom_snackbar, view, false)


    // 获取布局参数
    val layoutParams = snackbarView.getLayoutParams() as FrameLayout.LayoutParams

    layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT
    layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
    layoutParams.gravity = gravity

    // Zero or negative values, including the default -1, keep the Snackbar's existing top margin.
    if (topMargin > 0) {
        layoutParams.topMargin = topMargin
    }
    // 更新布局参数
    snackbarView.setLayoutParams(layoutParams)

    val snackbarLayout = snackbarView as ViewGroup
    // Index 0 places the custom view before the Snackbar's own children in drawing order.
    snackbarLayout.addView(customView, 0)


    // 显示Snackbar
    snackbar.show()
}
