/*
 * Renders and saves bitmaps in three ways: as a JPEG to a caller-given file, or as a PNG in DCIM,
 * either through MediaStore or through a direct file write followed by a media scan.
 * saveViewGroupAsImage is the entry point that ties them together. It draws an optional background
 * and a view into a new bitmap with composeViewBitmap, then picks the save route by SDK level. It
 * shows a toast on the main thread and then recycles the composed bitmap. On Android 9 and below
 * without write permission, nothing is saved; the caller must trigger the save again once
 * permission is granted.
 */
package com.lormetia.lib.base.tool

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.lormetia.lib.base.activity.launchSafely
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.StringResources
import unnamed.showToast

/**
 * Holds only companion functions, so callers use them as BitmapUtil.saveBitmap(...) without an
 * instance.
 */
class BitmapUtil {
    companion object {
        /**
         * 将 Bitmap 以 JPEG 格式保存到指定文件
         */
        fun saveBitmapToFile(bitmap: Bitmap, file: File): Boolean {
            // Guards run before any I/O: a recycled bitmap cannot be compressed, and a directory
            // cannot be opened as an output stream, so both return false.
            try {
                if (bitmap.isRecycled) {
                    return false
                }
                if (file.isDirectory) {
                    return false
                }
                // An existing file is simply overwritten by the stream below. A missing one is
                // created first, and failure to create it returns false.
                if (!file.exists()) {
                    if (!file.createNewFile()) {
                        return false
                    }
                }
                // The result is compress's own Boolean. use closes the stream even if compress
                // throws, and the catch below turns any exception into false.
                return FileOutputStream(file.absolutePath).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * Plain alias that delegates to saveBitmapToFile with the same return value.
         */
        fun saveBitmap(bitmap: Bitmap, file: File): Boolean = saveBitmapToFile(bitmap, file)

        @Throws(FileNotFoundException::class)
        fun saveImageToMediaStore(context: Context, bitmap: Bitmap, fileName: String) {
            // The RELATIVE_PATH column places the image under DCIM. The caller reaches this only
            // on Q and above, and the PNG mime type matches the compress format used below.
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            }
            // A null uri or output stream throws FileNotFoundException.
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: throw FileNotFoundException(fileName)
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            context.contentResolver.openOutputStream(uri)?.use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            } ?: throw FileNotFoundException(fileName)
        }

        @Throws(FileNotFoundException::class)
        fun saveImageToPublicDirectory(context: Context, bitmap: Bitmap, fileName: String) {
            // The mkdirs result is not checked. If the folder still cannot be written,
            // FileOutputStream throws FileNotFoundException, as the @Throws declares.
            val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            if (!directory.exists()) {
                directory.mkdirs()
            }

            val file = File(directory, fileName)
            FileOutputStream(file).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            }
            // The scan runs after use has closed the stream, so the indexed file is complete. The
            // null callback means completion is not reported.
            MediaScannerConnection.scanFile(
                context,
                arrayOf(file.absolutePath),
                arrayOf("image/png"),
                null
            )
        }

        /**
         * Composition and the save run on the caller's dispatcher; only the toasts switch to Main.
         * Any exception, including FileNotFoundException from either save path, ends in the
         * save_fail toast.
         */
        suspend fun saveViewGroupAsImage(activity: Activity, background: Bitmap?, target: View, w: Int, h: Int, fileName: String) {
            try {
                // 合成背景图和视图
                val finalBitmap = composeViewBitmap(background, target, w, h)
                // 保存到媒体库
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    saveImageToMediaStore(activity, finalBitmap, fileName)
                    withContext(Dispatchers.Main) {
                        activity.applicationContext.showToast(StringResources.save_success)
                    }
                } else {
                    // Android 9 及以下，检查权限
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // True means the user denied the permission before, so the app opens its
                        // settings page instead of asking again.
                        val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        if (showRationale) {
                            // 用户曾拒绝过权限，跳转到应用详情页
                            val intent = Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.packageName)
                            ).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            // Neither permission branch saves the image; the user must retry after
                            // granting.
                            activity.launchSafely(intent)
                        } else {
                            // 弹出权限申请弹窗
                            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    } else {
                        // 权限已授予
                        saveImageToPublicDirectory(activity, finalBitmap, fileName)
                        withContext(Dispatchers.Main) {
                            activity.applicationContext.showToast(StringResources.save_success)
                        }
                    }
                }
                // The composed bitmap was created here, so it is freed only after compress has
                // written it.
                if (!finalBitmap.isRecycled) {
                    finalBitmap.recycle()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    activity.applicationContext.showToast(StringResources.save_fail)
                }
            }
        }

        /**
         * 将背景图与视图绘制到同一个 Bitmap
         */
        fun composeViewBitmap(background: Bitmap?, target: View, w: Int, h: Int): Bitmap {
            // 创建指定宽高的 Bitmap
            val finalBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            // The canvas draws straight into finalBitmap, which starts fully transparent.
            val canvas = Canvas(finalBitmap)

            // 绘制背景图（等比缩放并居中）
            background?.let { bitmap ->
                if (!bitmap.isRecycled) {
                    // 等比缩放，完整放入目标区域
                    val scaleX = w.toFloat() / bitmap.width.toFloat()
                    // Example: w=1080, h=1920, background 2000x1000 gives scaleX 0.54 and scaleY
                    // 1.92.
                    val scaleY = h.toFloat() / bitmap.height.toFloat()
                    // The smaller factor fits the whole image inside the target. In the example
                    // 0.54 yields 1080x540, so left is 0 and top is (1920-540)/2 = 690.
                    val scale = min(scaleX, scaleY)
                    // 计算缩放后的图片宽高
                    val scaledWidth = (bitmap.width * scale)
                    val scaledHeight = (bitmap.height * scale)
                    // 计算居中位置（水平和垂直居中）
                    val left = (w.toFloat() - scaledWidth.toFloat()) / 2f
                    val top =   (h.toFloat() - scaledHeight.toFloat()) / 2f

                    // Scale is applied first and the translate after it, so left and top are
                    // offsets in output pixels.
                    val scaleMatrix = android.graphics.Matrix().apply {
                        setScale(scale, scale)
                        postTranslate(left, top)
                    }
                    canvas.drawBitmap(bitmap, scaleMatrix, Paint())
                }
            }
            // The view draws on top of the background from the origin at its own laid-out size. w
            // and h only size the bitmap, so a larger view is clipped.
            target.draw(canvas)
            return finalBitmap
        }
    }
}
