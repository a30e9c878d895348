package unnamed

import android.graphics.Bitmap
import okhttp3.MultipartBody

/** [MultipartFactory] under the names the camera lookup uses. */
object MultipartHelper {
    fun imagePart(bitmap: Bitmap): MultipartBody.Part = MultipartFactory.createImagePart(bitmap)

    fun formPart(key: String, value: String?): MultipartBody.Part = MultipartFactory.createFormPart(key, value)
}
