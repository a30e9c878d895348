/*
 * Points the camera's autofocus at a single metering rectangle and cancels an autofocus trigger
 * that has started. The capture builder is applied once if either of these changed it, and the
 * state is then set.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;

public class AutoFocusRegionAction extends MeteringAction {
    public static final Logger8 LOG = Logger8.forTag(AutoFocusRegionAction.class.getSimpleName());

    public AutoFocusRegionAction() {
        super(true);
    }

    @Override
    public void applyMeteringRegion(CameraSession cameraSession, MeteringRectangle meteringRectangle) {
        // This is the number of AF regions the camera supports, read with a default of 0 when the
        // characteristic is absent.
        int maxRegions = ((Integer) readCharacteristic(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 0)).intValue();
        boolean changed = false;
        // A null rectangle, or a camera that supports no AF regions, leaves CONTROL_AF_REGIONS
        // unset.
        if (meteringRectangle != null && maxRegions > 0) {
            cameraSession.getBuilder(this).set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{meteringRectangle});
            changed = true;
        }
        CaptureResult lastResult = cameraSession.getLastResult(this);
        // If there is no last capture result yet, the trigger is null and no cancel is sent.
        Integer trigger = lastResult == null ? null : lastResult.get(CaptureResult.CONTROL_AF_TRIGGER);
        LOG.warn("onStarted:", "last focus trigger is", trigger);
        // A started autofocus trigger (1) gets cancelled (2)
        if (trigger != null && trigger.intValue() == 1) {
            cameraSession.getBuilder(this).set(CaptureRequest.CONTROL_AF_TRIGGER, 2);
            changed = true;
        }
        // applyBuilder runs at most once, and only when the region or the trigger was set;
        // otherwise the request is left as it was.
        if (changed) {
            cameraSession.applyBuilder(this);
        }
        setState(Integer.MAX_VALUE);
    }
}
