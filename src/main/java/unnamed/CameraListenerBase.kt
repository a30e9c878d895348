package unnamed

import android.graphics.PointF
import com.cylerex.translate.camera.view.PictureResult

/**
 * What a camera view tells its listeners: a focus change at a point, the device orientation and
 * a taken picture. Each event is ignored unless a listener overrides it.
 */
abstract class CameraListenerBase {
    open fun onFocusChanged(isInternal: Boolean, point: PointF) {}

    open fun onOrientationChanged(i: Int) {}

    open fun onPictureTaken(result: PictureResult) {}
}
