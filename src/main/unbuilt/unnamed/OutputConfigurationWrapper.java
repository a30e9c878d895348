/*
 * Wraps a camera2 OutputConfiguration in an OutputConfigurationImpl held as impl. Surface calls go
 * to the platform object returned by getOutputConfiguration, while the physical camera id and the
 * stream use case are kept only in fields of the impl. equals and hashCode on the impl cover the
 * configuration and both of these fields.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import java.util.Objects;

public class OutputConfigurationWrapper extends OutputConfigurationBase {
    public OutputConfigurationWrapper(int i, Surface surface) {
        // The int is passed to OutputConfiguration as its surface group id.
        this(new OutputConfigurationImpl(new OutputConfiguration(i, surface)));
    }

    public OutputConfigurationWrapper(Object obj) {
        super(obj);
    }

    public static OutputConfigurationWrapper wrap(OutputConfiguration outputConfiguration) {
        return new OutputConfigurationWrapper(new OutputConfigurationImpl(outputConfiguration));
    }

    @Override
    public void addSurface(Surface surface) {
        ((OutputConfiguration) getOutputConfiguration()).addSurface(surface);
    }

    @Override
    public final boolean isSurfaceSharingEnabled() {
        // Always throws, whatever state the configuration is in.
        throw new AssertionError("isSurfaceSharingEnabled() should not be called on API >= 26");
    }

    @Override
    public void setStreamUseCase(long j) {
        ((OutputConfigurationImpl) this.impl).streamUseCase = j;
    }

    @Override
    public void setPhysicalCameraId(String str) {
        ((OutputConfigurationImpl) this.impl).physicalCameraId = str;
    }

    @Override
    public String getPhysicalCameraId() {
        return ((OutputConfigurationImpl) this.impl).physicalCameraId;
    }

    @Override
    public void enableSurfaceSharing() {
        ((OutputConfiguration) getOutputConfiguration()).enableSurfaceSharing();
    }

    @Override
    public Object getOutputConfiguration() {
        // Guards the cast below; the setters above cast impl without this check.
        Checks.checkArgument(this.impl instanceof OutputConfigurationImpl);
        return ((OutputConfigurationImpl) this.impl).configuration;
    }

    public static final class OutputConfigurationImpl {
        public final OutputConfiguration configuration;
        public String physicalCameraId;
        /**
         * Starts at 1 until setStreamUseCase changes it.
         */
        public long streamUseCase = 1;

        public OutputConfigurationImpl(OutputConfiguration outputConfiguration) {
            this.configuration = outputConfiguration;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof OutputConfigurationImpl)) {
                return false;
            }
            OutputConfigurationImpl outputConfigurationImpl = (OutputConfigurationImpl) obj;
            return Objects.equals(this.configuration, outputConfigurationImpl.configuration) && this.streamUseCase == outputConfigurationImpl.streamUseCase && Objects.equals(this.physicalCameraId, outputConfigurationImpl.physicalCameraId);
        }

        @Override
        public int hashCode() {
            // (x << 5) - x is 31 * x, so this folds the three fields that equals compares, in
            // order. With a configuration hash of 0, a null camera id and a use case of 1, the
            // steps give 31, then 961, then 29791, and finally 29790.
            int hashCode = this.configuration.hashCode() ^ 31;
            String str = this.physicalCameraId;
            int i = (str == null ? 0 : str.hashCode()) ^ ((hashCode << 5) - hashCode);
            int i2 = (i << 5) - i;
            return Long.hashCode(this.streamUseCase) ^ i2;
        }
    }
}
