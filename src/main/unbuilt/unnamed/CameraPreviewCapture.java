/*
 * Takes a picture from a single frame of the legacy Camera preview. take registers a one-shot
 * preview callback; when the frame arrives it notifies the shutter, then a ThreadPool task rotates
 * the bytes, compresses a cropped rectangle to JPEG, writes data and size into the shared result
 * stub and calls dispatchResult. Meanwhile the callback thread hands preview frames back to the
 * engine and sets up its frame manager again. The task reads the stored format and crop config
 * before dispatchResult clears them along with the engine and camera.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import com.cylerex.translate.camera.view.CaptureResult;
import com.cylerex.translate.camera.view.engine.offset.Reference;

import java.io.ByteArrayOutputStream;

public class CameraPreviewCapture extends AbstractCameraPresenter {
    /**
     * Held only until dispatchResult nulls it; take and the static getters need it still set.
     */
    public Camera1Engine engine;
    public Camera camera;
    /**
     * ImageFormat constant read from the camera parameters, passed both to YuvImage and to the
     * frame manager's setUp.
     */
    public int previewFormat;
    public AspectRatio displayConfig;

    public CameraPreviewCapture(CaptureResult.Stub stub, Camera1Engine engine, Camera camera, AspectRatio displayConfig) {
        super(stub, engine);

        // The fields are set before the format is read; a failing getParameters is rethrown
        // with its cause.
        try {
            this.engine = engine;
            this.camera = camera;
            this.displayConfig = displayConfig;
            previewFormat = camera.getParameters().getPreviewFormat();
        } catch (Exception e) {
            throw new IllegalStateException("Could not read the camera preview format.", e);
        }
    }


    @Override
    public void dispatchResult() {
        // After these are cleared, take cannot run again on this instance, since it calls through
        // camera.
        engine = null;
        camera = null;
        displayConfig = null;
        previewFormat = 0;

        super.dispatchResult();
    }

    @Override
    public void take() {
        // Only the next preview frame reaches this callback.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, final Camera camera) {
                // Service listeners.
                notifyShutter(false);

                // Rotate the frame.
                final CaptureResult.Stub stub = CameraPreviewCapture.this.result;
                // Rotation and output size are read from the stub on the callback thread, before
                // the work moves to the pool.
                final int rotation = stub.rotation;
                final FrameSize previewSize = stub.size;
                // The sensor-reference stream size describes the raw frame for YuvRotator, while
                // the rotated bytes are then read with the stub's size.
                FrameSize streamSize = getEngine(CameraPreviewCapture.this).getPreviewStreamSize(Reference.SENSOR);
                if (streamSize == null) {
                    // Should not happen.
                    throw new IllegalStateException("Preview stream size should never be null here.");
                }
                final FrameSize finalStreamSize = streamSize;
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the camera callback thread, so rotating and compressing do not
                        // hold up preview delivery.
                        byte[] rotatedData = YuvRotator.rotateYuv(data, finalStreamSize, rotation);

                        // Convert YUV to byte[]
                        YuvImage yuv = new YuvImage(rotatedData, getPreviewFormat2(CameraPreviewCapture.this),
                                previewSize.getWidth(), previewSize.getHeight(), null);
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // Only this rectangle is compressed, so the output size below is the
                        // crop's and not the full frame's.
                        Rect rect = CropUtils.computeCrop(previewSize, getDisplayConfig(CameraPreviewCapture.this));
                        // JPEG quality is fixed at 90 out of 100.
                        yuv.compressToJpeg(rect, 90, out);
                        byte[] rJpeg = out.toByteArray();
                        CaptureResult.Stub current = CameraPreviewCapture.this.result;
                        current.data = rJpeg;

                        // Rotation is reset to 0 because the bytes were already rotated before
                        // compression.
                        current.size = new FrameSize(rect.width(), rect.height());
                        CameraPreviewCapture.this.result.rotation = 0;
                        // Bring everything back to the engine.
                        dispatchResult();
                    }
                });

                // Clearing and then setting the buffered callback puts the engine back as the
                // receiver of preview frames after the one-shot delivery.
                camera.setPreviewCallbackWithBuffer(null);
                camera.setPreviewCallbackWithBuffer(getEngine(CameraPreviewCapture.this));
                // The frame manager is set up again with the stored format, the sensor stream size
                // and the engine's orientation state.
                getEngine(CameraPreviewCapture.this).getFrameManager().setUp(getPreviewFormat2(CameraPreviewCapture.this), finalStreamSize, getEngine(CameraPreviewCapture.this).getOrientationState());
            }
        });
    }

    /**
     * Static accessors used by the anonymous inner classes; they return the live field values, so
     * after dispatchResult they give null or 0.
     */
    public static Camera1Engine getEngine(CameraPreviewCapture shot) {
        return shot.engine;
    }

    public static int getPreviewFormat2(CameraPreviewCapture shot) {
        return shot.previewFormat;
    }

    public static AspectRatio getDisplayConfig(CameraPreviewCapture shot) {
        return shot.displayConfig;
    }
}
