package unnamed

import android.graphics.Bitmap
import com.fenrivio.textrecognize.OcrResult
import com.fenrivio.textrecognize.datasource.TransParams

/** Recognizes the text of a bitmap (on the device or on the server) for a translation from one language to another. */
interface OcrRecognizer {

    /** Takes the translation parameters later recognitions use. */
    fun setTransParams(transParams: TransParams) {}

    fun configure(transParams: TransParams) = setTransParams(transParams)

    suspend fun doOcr(bitmap: Bitmap, from: String, to: String, scene: Int, useNetwork: Boolean? = null): OcrResult
}
