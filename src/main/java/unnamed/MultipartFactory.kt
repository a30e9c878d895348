package unnamed

import android.graphics.Bitmap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream

/** The parts of a multipart upload: a picture as a JPEG "image" part, and form fields. */
object MultipartFactory {

    fun createImagePart(bitmap: Bitmap): MultipartBody.Part {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
        val body = stream.toByteArray().toRequestBody("image/jpeg".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData("image", "${System.currentTimeMillis()}.jpg", body)
    }

    fun createFormPart(key: String, value: String?): MultipartBody.Part =
        MultipartBody.Part.createFormData(key, value.orEmpty())
}
