/*
 * Sets up a CameraView for still pictures: Camera2 engine, GL surface preview, back camera, no
 * flash, audio or shutter sound, a 3x3 grid and YUV_420_888 frames. Taps focus, pinches zoom, and
 * a rounded-corner filter on black goes over the preview. After the settings, configure hands the
 * view to the base class. It then binds the view to the lifecycle owner and attaches the event
 * listener.
 */
package unnamed

import android.content.Context
import android.graphics.ImageFormat

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.cylerex.translate.camera.view.CameraView
import com.cylerex.translate.camera.view.controls.Audio
import com.cylerex.translate.camera.view.controls.Engine
import com.cylerex.translate.camera.view.controls.Facing
import com.cylerex.translate.camera.view.controls.Flash
import com.cylerex.translate.camera.view.controls.Grid
import com.cylerex.translate.camera.view.controls.Mode
import com.cylerex.translate.camera.view.controls.Preview
import com.cylerex.translate.camera.view.filter.RoundRectFilter
import com.cylerex.translate.camera.view.gesture.Gesture
import com.cylerex.translate.camera.view.gesture.GestureAction

class DefaultCameraSetup : CameraSetupBase() {

    override fun configure(context: Context, camera: CameraView, lifecycleOwner: LifecycleOwner) {
        camera.engine = Engine.CAMERA2
        camera.experimental = true
        camera.preview = Preview.GL_SURFACE
        camera.playSounds = false
        camera.flash = Flash.OFF
        camera.audio = Audio.OFF
        camera.facing = Facing.BACK
        camera.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS)
        // Long taps are mapped to NONE, so they trigger no camera action.
        camera.mapGesture(Gesture.LONG_TAP, GestureAction.NONE)
        camera.mapGesture(Gesture.PINCH, GestureAction.ZOOM)
        camera.mode = Mode.PICTURE
        camera.autoFocusMarker = CameraFocusMarker()
        camera.useDeviceOrientation = false
        camera.frameProcessingFormat = ImageFormat.YUV_420_888
        camera.grid = Grid.DRAW_3X3
        val filter = RoundRectFilter()
        // Each of the four corners gets 20 dp, converted to pixels and truncated to an Int.
        filter.setCornersPx(
            TextViewUtils.dpToPx(20f).toInt(),
            TextViewUtils.dpToPx(20f).toInt(),
            TextViewUtils.dpToPx(20f).toInt(),
            TextViewUtils.dpToPx(20f).toInt()
        )
        filter.setBackgroundColor(ContextCompat.getColor(context, android.R.color.black))
        camera.filter = filter

        // The view has to be stored first, because the next two steps read it back through
        // getCameraView(). Both steps are skipped if that returns null.
        this.setCameraView(camera)
        getCameraView()?.setLifecycleOwner(lifecycleOwner)
        getCameraView()?.let {
            it.addCameraListener(CameraEventListener())
        }
    }
}
