/*
 * Shows a back-camera preview in a PreviewView and captures still images with CameraX, reporting
 * results to a single ViewHostListener set through setStatusListener. initialize clears any
 * earlier binding and executor, then waits for the ProcessCameraProvider on the main thread. It
 * binds Preview and ImageCapture to the lifecycle owner as one UseCaseGroup, cropped to the view's
 * ViewPort when there is one. Only after that binding succeeds is the camera marked ready.
 * takePicture and enableTorch rely on that state and deliver their results on the single-thread
 * cameraExecutor. release cancels a pending provider lookup, unbinds, and stops the executor, and
 * initialize can then run again.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.Surface
import android.view.WindowManager
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.translate.ui.tool.logMessage
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraXSource : CameraSource<PreviewView> {

    private val TAG = "CameraXSource"
    private var callback: CameraSource.ViewHostListener? = null
    /**
     * Set to true only after a successful bind, and cleared at the start of initialize and in
     * release; takePicture returns silently while it is false.
     */
    private var isCameraReady = false
    /**
     * Created anew by each initialize. enableTorch only reaches it when cameraControl is set,
     * which happens after initialize has bound the camera.
     */
    private lateinit var cameraExecutor: ExecutorService
    private var lifecycleOwner: LifecycleOwner? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Always the back camera; nothing here changes it.
     */
    private var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    /**
     * Null until binding succeeds, so enableTorch does nothing before that.
     */
    private var cameraControl: CameraControl? = null
    private var imageCapture: ImageCapture? = null // 用于拍照的实例
    /**
     * Kept so that release can cancel a provider lookup that is still pending.
     */
    private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null


    override fun initialize(
        context: Context,
        previewView: PreviewView,
        lifecycleOwner: LifecycleOwner
    ) {
        Log.e(TAG, "initialize start")
        // Resets state first, so a repeated initialize never leaves the old use cases bound or
        // reports ready before the new bind.
        isCameraReady = false
        cameraProvider?.unbindAll()
        cameraProvider = null
        this.lifecycleOwner = lifecycleOwner
        if (::cameraExecutor.isInitialized) {
            // shutdown lets tasks already queued on the old executor finish but accepts no new
            // ones.
            cameraExecutor.shutdown()
        }
        cameraExecutor = Executors.newSingleThreadExecutor()
        cameraProviderFuture = ProcessCameraProvider.getInstance(context)

        // The listener runs on the main executor because CameraX requires bindToLifecycle to be
        // called on the main thread.
        cameraProviderFuture?.addListener({
            try {
                // 绑定相机用例
                cameraProvider = cameraProviderFuture?.get()
                val preview = Preview.Builder()
                    .build()
                preview.setSurfaceProvider(previewView.surfaceProvider)

                val correctRotation = getRotationDegrees(context)
                Log.e(TAG, "initialize addListener correctRotation:$correctRotation")
                imageCapture = ImageCapture.Builder()
                    .setCaptureMode(0)
                    .build()
                // A failure inside this inner block is only logged: cameraInitializeFail is not
                // called, and isCameraReady stays false.
                try {
                    // 先解绑所有用例
                    cameraProvider?.unbindAll()

                    // PreviewView returns a null viewPort until the view has a non-zero size, so
                    // binding before layout gives an uncropped group.
                    val viewPort = previewView.viewPort
                    Log.e(
                        TAG,
                        "initialize addListener previewView wh:" + previewView.width + "->" + previewView.height
                    )
                    Log.e(TAG, "initialize addListener viewPort:" + viewPort)

                    // 构建ViewPort并绑定到生命周期
                    val viewPortBuilder = UseCaseGroup.Builder()
                        .addUseCase(preview)
                        .addUseCase(imageCapture!!)
                    viewPort?.let { viewPortBuilder.setViewPort(it) }


                    // 绑定预览和拍照用例
                    val camera = cameraProvider?.bindToLifecycle(
                        lifecycleOwner,
                        cameraSelector,
                        viewPortBuilder.build()
                    )

                    // 初始化预览
                    preview.setSurfaceProvider(previewView.surfaceProvider)

                    // 保存CameraControl引用
                    cameraControl = camera?.getCameraControl()

                    // 检查设备是否有闪光灯：有为 1，没有为 -1
                    val hasFlashUnit = camera?.getCameraInfo()?.hasFlashUnit() == true
                    // Flash availability is reported as 1 when present and -1 when absent, before
                    // the ready flag is set.
                    callback?.onStatusChange(if (hasFlashUnit) 1 else -1)
                    isCameraReady = true
                } catch (exc: Exception) {
                    Log.e(TAG, "Use case binding failed", exc)
                }
            } catch (e: Exception) {
                // Reached when getting the provider or building the use cases throws; the listener
                // is told that initialization failed.
                callback?.cameraInitializeFail(e)
                Log.e(TAG, "Use case binding failed", e)
            }
        }, ContextCompat.getMainExecutor(context))
        Log.e(TAG, "initialize end")

    }


    override fun takePicture() {
        // 检查状态后执行拍照
        try {
            logMessage("start-----takePicture---")
            val state = lifecycleOwner?.lifecycle?.currentState
            // A null owner or a lifecycle state below RESUMED skips capture entirely, with no
            // callback.
            if (state?.isAtLeast(Lifecycle.State.RESUMED) == true) {
                if (!isCameraReady) return
                // Both capture callbacks run on cameraExecutor, so the listener receives results
                // off the main thread.
                imageCapture?.takePicture(
                    cameraExecutor,
                    object : ImageCapture.OnImageCapturedCallback() {
                        override fun onCaptureSuccess(image: ImageProxy) {
                            // 1. 提取图像数据
                            val buffer: ByteBuffer = image.planes[0].buffer
                            // The bytes from plane 0 are copied into a fresh array before the
                            // image is closed, so the listener may keep them afterwards.
                            val imageBytes = ByteArray(buffer.remaining())
                            buffer.get(imageBytes)

                            // 2. 构造 ImageMetadata
                            val metadata = ImageMetadata.Builder()
                                .setWidth(image.width)
                                .setHeight(image.height)
                                .setRotation(image.imageInfo.rotationDegrees) // CameraX 自带旋转角度
                                .build()
                            logMessage("takePicture------onCaptureSuccess---")

                            // 3. 打印日志（可选）
                            Log.e(TAG, "takePicture onCaptureSuccess metadata:$metadata")
                            logMessage("onCaptureSuccess---回调")

                            // 4. 回调给上层
                            callback?.onPictureTakeSuccess(
                                imageBytes,
                                metadata
                            )

                            // 5. 释放 image，避免内存泄漏
                            image.close()
                        }

                        override fun onError(exc: ImageCaptureException) {
                            // The listener is notified first, and the error is logged after.
                            callback?.onPictureTakeFail(exc)
                            Log.e(
                                TAG,
                                "Photo capture failed: ${exc.message}",
                                exc
                            )
                        }
                    })
            } else {
                state.toString()
            }
        } catch (e: Exception) {
            // Any exception thrown while starting the capture is printed and swallowed, and the
            // listener hears nothing.
            e.printStackTrace()
        }
    }

    override fun release() {
        // Cleared first so that takePicture stops before the provider is torn down.
        isCameraReady = false
        // 取消获取摄像头实例的操作，避免在释放资源后仍尝试绑定
        cameraProviderFuture?.cancel(true)
        cameraProviderFuture = null

        // 尝试解绑用例，若ProcessCameraProvider实例存在
        runSafely {
            cameraProvider?.unbindAll()
        }
        // After unbinding, the provider is shut down and dropped, so the next initialize obtains a
        // fresh instance.
        cameraProvider?.shutdownAsync()
        cameraProvider = null
        // 关闭相机执行器线程池
        if (::cameraExecutor.isInitialized) {
            cameraExecutor.shutdown()
        }
    }

    /**
     * Only one listener is held, and each call replaces the previous one.
     */
    override fun setStatusListener(statusCallback: CameraSource.ViewHostListener) {
        callback = statusCallback
    }

    override fun enableTorch(status: Boolean) {
        val torchFuture = cameraControl?.enableTorch(status)
        // The status is reported only if the torch future completes without error: 0 when turned
        // on, 1 when turned off. A failure is dropped silently.
        torchFuture?.addListener(
            {
                // 开启时回调 0，关闭时回调 1
                if (runCatching { torchFuture.get() }.isSuccess) {
                    callback?.onStatusChange(if (status) 0 else 1)
                }
            },
            cameraExecutor
        )
    }

    /**
     * Maps a Surface rotation constant to degrees, for example ROTATION_270 becomes 270; any other
     * value becomes 0.
     */
    fun getRotationDegrees(context: Context): Int {
        return when (getDisplayRotation(context)) {

            Surface.ROTATION_0 -> 0
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0 // 默认值
        }
    }


    fun getDisplayRotation(context: Context): Int {
      // From API 30 the context's own display is read, and on older versions the WindowManager
      // default display is read.
      return  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // ✅ Android 11+ 用 display
            context.display.rotation
        } else {
            // ✅ 老版本用 WindowManager（兼容写法）
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.rotation
        }
    }
}
