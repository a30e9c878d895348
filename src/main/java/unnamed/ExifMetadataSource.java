package unnamed;

import androidx.camera.core.impl.utils.ExifData;

/**
 * An interface for a class containing metadata that can be written into Exif data.
 */
public interface ExifMetadataSource {

    /**
     * Populate the builder with metadata values.
     * @param builder The builder to be populated.
     */
    void populateBuilder(ExifData.Builder builder);

    ExtrasBundle getTagData();

    long getTimestampNanos();

    /**
     * Sources without rotation info report 0 degrees unless they override this.
     */
    default int getRotationDegrees() {
        return 0;
    }

    int getExposureMode();
}
