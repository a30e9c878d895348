/*
 * Abstract camera base that adds only a shared logger tagged with this class's simple name; the
 * constructor passes both arguments to BaseCameraView.
 */
package unnamed;

import com.cylerex.translate.camera.view.CaptureResult;

public abstract class AbstractCameraPresenter extends BaseCameraView {

    public AbstractCameraPresenter(CaptureResult.Stub view, BaseCameraView.ResultListener callback) {
        super(view, callback);
    }

    public static final CameraLogger LOG = CameraLogger.create(
            AbstractCameraPresenter.class.getSimpleName());
}
