/*
 * Reads a camera's characteristics once at construction and fills the inherited capability
 * collections and flags. Each section queries one characteristic and translates platform constants
 * through the CameraMapper singleton, skipping values it cannot map. Picture and video sizes share
 * the flip rule that swaps width and height. The constructor fails when the stream map is missing
 * or the requested picture format is not an output format.
 */
package unnamed;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.Range;
import android.util.Rational;
import android.util.Size;

import com.cylerex.translate.camera.view.controls.Facing;
import com.cylerex.translate.camera.view.controls.Flash;
import com.cylerex.translate.camera.view.controls.Hdr;
import com.cylerex.translate.camera.view.controls.PictureFormat;
import com.cylerex.translate.camera.view.controls.WhiteBalance;

public class CameraCapabilities extends CameraBase {
  public CameraCapabilities(CameraManager cameraManager, String cameraId, boolean flip, int format) throws CameraAccessException {
    CameraMapper mapper = CameraMapper.get();
    CameraCharacteristics properties = cameraManager.getCameraCharacteristics(cameraId);

    // Facing
    for (String id : cameraManager.getCameraIdList()) {
      CameraCharacteristics camera = cameraManager.getCameraCharacteristics(id);
      Integer facingValue = camera.get(CameraCharacteristics.LENS_FACING);
      if (facingValue != null) {
        Facing facing = mapper.toFacing(facingValue);
        if (facing != null) {
          facings.add(facing);
        }
      }
    }

    // White balance
    for (int value : properties.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES)) {
      WhiteBalance wb = mapper.toWhiteBalance(value);
      if (wb != null) {
        whiteBalances.add(wb);
      }
    }

    // Flash
    flashModes.add(Flash.OFF);
    Boolean available = properties.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
    if (available != null && available) {
      for (int value : properties.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES)) {
        flashModes.addAll(mapper.toFlashModes(value));
      }
    }

    // HDR: Scene modes go here too
    hdrModes.add(Hdr.OFF);
    for (int value : properties.get(
        CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES)) {
      Hdr hdr = mapper.toHdr(value);
      if (hdr != null) {
        hdrModes.add(hdr);
      }
    }

    // Zoom
    Float maxZoom = properties.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
    if (maxZoom != null) {
      // A maximum of exactly 1 means no digital zoom; a null value leaves the field untouched.
      zoomSupported = (maxZoom > 1F);
    }

    // Metering regions
    Integer afRegions = properties.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
    Integer aeRegions = properties.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
    Integer awbRegions = properties.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
    // Metering counts as supported if any one of the AF, AE or AWB region limits is above zero.
    meteringSupported = (afRegions != null && afRegions > 0)
        || (aeRegions != null && aeRegions > 0)
        || (awbRegions != null && awbRegions > 0);

    // Exposure
    Range<Integer> range = properties.get(
        CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
    Rational step = properties.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
    // Bounds are the range divided by the step; a range of -4..4 with step 1/2 gives -8 and 8, and
    // a zero step is skipped to avoid dividing by zero.
    if (range != null && step != null && step.floatValue() != 0) {
      minExposure = range.getLower() / step.floatValue();
      maxExposure = range.getUpper() / step.floatValue();
    }
    // False when either bound is zero, for example with a range of 0..4.
    exposureSupported = (minExposure != 0 && maxExposure != 0);

    // Picture & SIZES & FORMATS
    StreamConfigurationMap streamMap = properties.get(
        CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
    if (streamMap == null) {
      throw new RuntimeException("StreamConfigurationMap is null. Should not happen.");
    }

    // Picture
    boolean found = false;
    // Linear search; the requested format must appear among the stream map's output formats.
    for (int input : streamMap.getOutputFormats()) {
      if (input == format) {
        found = true;
        break;
      }
    }
    if (!found) {
      throw new IllegalStateException("Picture format not supported: " + format);
    }

    for (android.util.Size size : streamMap.getOutputSizes(format)) {
      // With flip set, a 1920x1080 output becomes PixelSize(1080, 1920) and its aspect is built
      // from those swapped numbers.
      int width = flip ? size.getHeight() : size.getWidth();
      int height = flip ? size.getWidth() : size.getHeight();
      pictureSizes.add(new PixelSize(width, height));
      pictureAspects.add(AspectRatio.of(width, height));
    }

    // Video
    CamcorderProfile info = CamcorderHelper.getProfile(
        cameraId,
        new PixelSize(Integer.MAX_VALUE, Integer.MAX_VALUE)
    );
    // The profile's frame size caps the video sizes; it is requested with an unbounded PixelSize.
    PixelSize maxVideoSize = new PixelSize(info.videoFrameWidth, info.videoFrameHeight);

    for (Size size : streamMap.getOutputSizes(MediaRecorder.class)) {
      // Ensure that size is allowed.
      if (size.getWidth() <= maxVideoSize.getWidth()
          && size.getHeight() <= maxVideoSize.getHeight()) {
        int width = flip ? size.getHeight() : size.getWidth();
        int height = flip ? size.getWidth() : size.getHeight();
        videoSizes.add(new PixelSize(width, height));
        videoAspects.add(AspectRatio.of(width, height));
      }
    }

    // Fps
    Range<Integer>[] ranges = properties.get(
        CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
    if (ranges != null) {
      // Seeded with the extreme floats so the first range sets both bounds; ranges [15,30] and
      // [30,60] give 15 and 60, while an empty array leaves the seeds in place.
      minFps = Float.MAX_VALUE;
      maxFps = -Float.MAX_VALUE;
      for (Range<Integer> r : ranges) {
        minFps = Math.min(minFps, (float) r.getLower());
        maxFps = Math.max(maxFps, (float) r.getUpper());
      }
    } else {
      minFps = 0;
      maxFps = 0;
    }

    // DNG, RAW
    pictureFormats.add(PictureFormat.JPEG);
    int[] availableCapabilities = properties.get(
        CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
    if (availableCapabilities != null) {
      for (int capability : availableCapabilities) {
        if (capability == CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_RAW) {
          pictureFormats.add(PictureFormat.DNG);
        }
      }
    }

    // YUV_420_888 is added first, then each output format whose bits per pixel is positive.
    rawFormats.add(ImageFormat.YUV_420_888);
    for (int input : streamMap.getOutputFormats()) {
      if (ImageFormat.getBitsPerPixel(input) > 0) {
        rawFormats.add(input);
      }
    }
  }
}
