/*
 * Writes the bitmap to a timestamped jpg in the app's external DCIM directory and stores its
 * absolute path on the fragment. It then calls sendPictureAndContentTask on the main dispatcher
 * and logs the path.
 */
package com.cylerex.translate.camera

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import com.lormetia.lib.base.tool.BitmapUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.Logger2
import java.io.File

internal suspend fun saveTakenPicture(context: Context, bitmap: Bitmap, fragment: CameraFragment, data: Any?) {
    val outputDirectory = context.getExternalFilesDir(Environment.DIRECTORY_DCIM)
    val outFile = File(outputDirectory, "agent_${System.currentTimeMillis()}.jpg")
    BitmapUtil.saveBitmap(bitmap, outFile)
    // pictureUrl is assigned before the switch to Main, so it is already set when
    // sendPictureAndContentTask runs.
    fragment.pictureUrl = outFile.absolutePath
    withContext(Dispatchers.Main) {
        sendPictureAndContentTask(data, fragment)
    }
    Logger2.log(fragment.TAG, "loadTakePicture----pictureUrl:${fragment.pictureUrl}")
}
