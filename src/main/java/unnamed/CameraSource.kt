package unnamed

import android.content.Context
import androidx.lifecycle.LifecycleOwner

/**
 * A camera that shows its preview in a view of type V and takes pictures. Results, failures and
 * torch state reach the host through its ViewHostListener.
 */
interface CameraSource<V> {
    fun initialize(context: Context, view: V, lifecycleOwner: LifecycleOwner)

    fun takePicture()

    fun release()

    fun setStatusListener(status: ViewHostListener)

    /** Turns the torch on or off; a source implements this or setTorch. */
    fun enableTorch(status: Boolean): Unit = setTorch(status)

    fun setTorch(on: Boolean): Unit = enableTorch(on)

    interface ViewHostListener {
        fun onPictureTakeSuccess(data: ByteArray, metadata: ImageMetadata)

        fun onPictureTakeFail(exception: Exception)

        fun cameraInitializeFail(exception: Exception)

        /** 0: torch on, 1: torch off (or available), -1: no flash unit. */
        fun onStatusChange(status: Int)
    }
}
