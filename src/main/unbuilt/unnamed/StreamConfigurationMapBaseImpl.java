/*
 * Forwards camera stream configuration queries to a wrapped StreamConfigurationMap. Only
 * getOutputFormats guards its call, logging and returning null on NullPointerException or
 * IllegalArgumentException. The high-speed queries pass framework exceptions through, and
 * high-resolution sizes go through the nested Api23Impl helper.
 */
package unnamed;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An implementation which wraps android.hardware.camera2.params.StreamConfigurationMap.
 */
public class StreamConfigurationMapBaseImpl implements StreamConfigMapCompat.Impl {

    /**
     * Fixed at construction; getStreamConfigurationMap returns this same object.
     */
    public final StreamConfigurationMap mStreamConfigMap;

    public StreamConfigurationMapBaseImpl(
            @NonNull StreamConfigurationMap streamConfigurationMap) {
        mStreamConfigMap = streamConfigurationMap;
    }

    @NonNull
    @Override
    public StreamConfigurationMap getStreamConfigurationMap() {
        return mStreamConfigMap;
    }

    @Nullable
    @Override
    public int[] getOutputFormats() {
        // Exceptions thrown by the framework here are logged and reported as null.
        try {
            return mStreamConfigMap.getOutputFormats();
        } catch (NullPointerException | IllegalArgumentException e) {
            CameraLog.warn("StreamConfigurationMapCompatBaseImpl",
                    "Failed to get output formats from StreamConfigurationMap", e);
            // Callers must handle a null result as well as an array.
            return null;
        }
    }

    @Override
    public Size[] getHighSpeedVideoSizes() {
        return mStreamConfigMap.getHighSpeedVideoSizes();
    }

    /**
     * Any IllegalArgumentException for the given size reaches the caller unchanged.
     */
    @Override
    public Range<Integer>[] getHighSpeedVideoFpsRangesFor(Size size)
            throws IllegalArgumentException {
        return mStreamConfigMap.getHighSpeedVideoFpsRangesFor(size);
    }

    @Override
    public Size[] getHighResolutionSizes(int imageFormat) {
        return Api23Impl.getHighResolutionSizes(mStreamConfigMap, imageFormat);
    }

    /**
     * getHighResolutionOutputSizes exists from API level 23, so this path needs a device at that
     * level or above.
     */
    public static class Api23Impl {
        public static Size[] getHighResolutionSizes(StreamConfigurationMap streamConfigurationMap,
                int imageFormat) {
            return streamConfigurationMap.getHighResolutionOutputSizes(imageFormat);
        }
    }

}
