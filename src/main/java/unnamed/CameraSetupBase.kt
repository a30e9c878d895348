/*
 * Wraps a CameraView as a CameraSource: configure stores the view, binds it to a lifecycle owner
 * and attaches a CameraEventListener, and takePicture then requests a snapshot whose bytes come
 * back through that listener's onPictureTaken. The inner listener shares state with the outer
 * class: onOrientationChanged writes rotation, and onPictureTaken reads it with camera and
 * statusListener to build ImageMetadata and report success or failure. The order of calls matters,
 * because every camera call is a no-op until a view is set, and pictures and torch status reach
 * nobody until a status listener is set.
 */
package unnamed

import android.content.Context
import android.graphics.PointF
import androidx.lifecycle.LifecycleOwner
import com.fenrivio.textrecognize.exception.NoContentException
import com.cylerex.translate.camera.view.CameraView
import com.cylerex.translate.camera.view.PictureResult
import com.cylerex.translate.camera.view.controls.Flash

open class CameraSetupBase : CameraSource<CameraView> {
    /**
     * Stays null until configure or setCameraView runs; each method reaches the view through a
     * safe call, so earlier calls do nothing.
     */
    var camera: CameraView? = null
    private val TAG: String = "CameraCompatSource"
    /**
     * Set by setStatusListener or bindToLifecycle; while it is null, picture results and torch
     * status changes are dropped.
     */
    private var statusListener: CameraSource.ViewHostListener? = null

    // camera rotation
    private var rotation = 0

    /**
     * start camera
     */
    open fun start(
        context: Context,
        view: CameraView,
        owner: LifecycleOwner
    ) {
        throw NullPointerException()
    }

    /**
     * Delegates straight to configure, so subclasses that override configure also change
     * initialize.
     */
    override fun initialize(context: Context, view: CameraView, lifecycleOwner: LifecycleOwner) =
        configure(context, view, lifecycleOwner)

    /** Sets the view up, keeps it and opens the camera for lifecycleOwner. */
    open fun configure(context: Context, camera: CameraView, lifecycleOwner: LifecycleOwner) {
        // The view is stored before the listener is attached, so onPictureTaken can read it
        // through camera; each call adds one more CameraEventListener.
        setCameraView(camera)
        camera.setLifecycleOwner(lifecycleOwner)
        camera.addCameraListener(CameraEventListener())
    }

    fun setCameraView(view: CameraView) {
        camera = view
    }

    fun getCameraView(): CameraView? = camera

    /** Opens the camera for the host's lifecycle and reports pictures and torch state to it. */
    fun <T> bindToLifecycle(host: T) where T : LifecycleOwner, T : CameraSource.ViewHostListener {
        // The host is both receiver and lifecycle owner; if no view is set yet, only the listener
        // is stored.
        setStatusListener(host)
        camera?.setLifecycleOwner(host)
    }

    fun setTorchEnabled(on: Boolean) = setTorch(on)

    override fun release() {
        // The view is destroyed but the camera reference is kept, so later calls still reach it.
        camera?.destroy()
    }

    /**
     * take photo
     */
    override fun takePicture() {
        Logger4.debug(TAG, "takePicture")
        // Any result is reported through CameraEventListener.onPictureTaken, not returned here.
        camera?.takePictureSnapshot()
    }

    override fun setStatusListener(status: CameraSource.ViewHostListener) {
        this.statusListener = status
    }

    override fun setTorch(on: Boolean) {
        Logger4.debug(TAG, "torch switch:$on")
        camera?.set(if (on) Flash.TORCH else Flash.OFF)
        // The reported code is inverted: 0 when the torch is turned on, 1 when it is off.
        statusListener?.onStatusChange(if (!on) 1 else 0)
    }

    /**
     * camera listener
     */
    inner class CameraEventListener : CameraListenerBase() {
        public override fun onFocusChanged(isInternal: Boolean, point: PointF) {
            super.onFocusChanged(isInternal, point)
        }

        override fun onOrientationChanged(i: Int) {
            super.onOrientationChanged(i)
            // Kept as the last reported orientation; onPictureTaken uses it for the metadata
            // rotation instead of result.rotation.
            this@CameraSetupBase.rotation = i
        }

        override fun onPictureTaken(result: PictureResult) {
            val imageRotation = result.rotation
            val isSnapshot = result.isSnapshot
            Logger4.debug(TAG, "onPictureTaken rotation:$imageRotation isSnapshot:$isSnapshot")
            val camera = camera
            // With no view set, neither success nor failure is reported.
            if (camera != null) {
                if (result.data != null) {
                    var ch = camera.height
                    var cw = camera.width
                    Logger4.debug(TAG, "onPictureTaken result:" + result.size.width + "->" + result.size.height + " mCamera:" + cw + "->" + ch + " isSnapshot:" + result.isSnapshot)
                    // Only 90 and 270 swap the sizes: at rotation 90 a 1080x1920 view gives
                    // metadata width 1920, height 1080; the size comes from the view, while
                    // result.size is only logged.
                    val ad = this@CameraSetupBase.rotation % 360
                    if (ad == 90 || ad == 270) {
                        ch = camera.width
                        cw = camera.height
                    }
                    val imageProperties = ImageMetadata.Builder()
                        .setWidth(cw)
                        .setHeight(ch)
                        .setRotation(this@CameraSetupBase.rotation)
                        .setFacing(camera.facing)
                        .setFormat(result.format)
                        .build()

                    val listener = statusListener
                    if (listener != null) {
                        val bytes = result.data
                        listener.onPictureTakeSuccess(bytes, imageProperties)
                    }
                } else {
                    // Missing picture data is reported to the listener as NoContentException.
                    val listener = statusListener
                    listener?.onPictureTakeFail(NoContentException())
                }
            }
        }
    }
}
