/*
 * Copies an image, read from an http(s) URL or a local file path, into the shared Pictures
 * collection on the IO dispatcher. On Android Q and later, saveImage inserts a pending MediaStore
 * row under Pictures/subFolder, streams the bytes into it and then clears the pending flag.
 * Earlier versions first need WRITE_EXTERNAL_STORAGE; they write the file straight into the public
 * Pictures directory, without the subfolder, and register its path with MediaStore. The opened
 * stream is closed on every path, and the result is true only after the copy finishes. Every entry
 * is labelled image/jpeg, whatever the source format.
 */
package com.lormetia.translate.tool

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SaveImageUtils {

    /**
     * The default file name is time-stamped in milliseconds, for example IMG_1700000000000.jpg, so
     * repeated saves rarely collide.
     */
    suspend fun saveImage(
        context: Context,
        path: String,
        fileName: String = "IMG_${System.currentTimeMillis()}.jpg",
        subFolder: String = "HT_PIC"
    ) = withContext(Dispatchers.IO) {
        // An unreadable source ends the call with false before any storage is touched.
        val inputStream = openStream(path) ?: return@withContext false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            insertIntoMediaStore(context, inputStream, fileName, subFolder)
        } else {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                (context as? Activity)?.let {
                    // Request code 1001; the grant is not awaited, so this call still returns
                    // false and the caller must save again after the user allows it. A
                    // non-Activity context gets no prompt at all.
                    ActivityCompat.requestPermissions(
                        it, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        1001
                    )
                }
                // Closed here because neither writer will receive the stream to close it.
                inputStream.close()
                return@withContext false
            }
            writeToExternalStorage(context, inputStream, fileName)
        }
    }

    private fun openStream(path: String): InputStream? = try {
        // The prefix test also matches https URLs; anything else is treated as a file path, and a
        // missing file yields null rather than an exception.
        if (path.startsWith("http")) {
            val connection = URL(path).openConnection() as HttpURLConnection
            connection.connect()
            BufferedInputStream(connection.inputStream)
        } else {
            val file = File(path)
            if (file.exists()) file.inputStream() else null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    private fun insertIntoMediaStore(
        context: Context,
        inputStream: InputStream,
        fileName: String,
        subFolder: String
    ): Boolean {
        val values = ContentValues()
        // Declared outside the try so the catch block can delete a row that was inserted before
        // the failure.
        var uri: Uri? = null
        return try {
            // The entry stays pending until the image data has been written.
            uri = context.contentResolver.insert(
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                values.apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        "${Environment.DIRECTORY_PICTURES}/$subFolder"
                    )
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                }) ?: return false

            context.contentResolver.openOutputStream(uri)?.use { out ->
                inputStream.copyTo(out)
            }

            // The values are cleared first so the update changes only IS_PENDING, which makes the
            // finished image visible to other apps.
            context.contentResolver.update(uri, values.apply {
                clear()
                put(MediaStore.MediaColumns.IS_PENDING, 0)
            }, null, null)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            // Removes the half-written pending row so no broken entry is left in the gallery.
            uri?.let {
                context.contentResolver.delete(it, null, null)
            }
            false
        } finally {
            inputStream.close()
        }
    }

    private fun writeToExternalStorage(
        context: Context,
        inputStream: InputStream,
        fileName: String
    ): Boolean {
        val file = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            fileName
        )
        return try {
            // FileOutputStream truncates an existing file of the same name, so it is overwritten.
            FileOutputStream(file).use { out ->
                inputStream.copyTo(out)
            }

            // Records the absolute path in the DATA column so gallery apps can find the file; the
            // insert's returned Uri is not checked.
            ContentValues().apply {
                put(MediaStore.MediaColumns.DATA, file.absolutePath)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            }.also {
                context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it
                )
            }
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        } finally {
            inputStream.close()
        }
    }
}
