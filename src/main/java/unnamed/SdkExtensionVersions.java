package unnamed;

import android.os.Build;
import android.os.ext.SdkExtensions;

/**
 * Reports SDK extension levels, returning 0 where the platform cannot answer.
 */
public final class SdkExtensionVersions {
    public static final SdkExtensionVersions INSTANCE = new SdkExtensionVersions();

    public final int getSdkExtensionVersion() {
        // SdkExtensions is absent below API 30, and this extension is only queried from 33.
        if (Build.VERSION.SDK_INT < 33) {
            return 0;
        }
        return DevSdkExtension.INSTANCE.getVersion();
    }

    public final int getAdServicesVersion() {
        int i = Build.VERSION.SDK_INT;
        // Only API 31 and 32 are queried; every other level reports 0.
        return (i != 31 && i != 32) ? 0 : Sdk31Extension.INSTANCE.getVersion();
    }

    public static final class DevSdkExtension {
        public static final DevSdkExtension INSTANCE = new DevSdkExtension();

        public final int getVersion() {
            return SdkExtensions.getExtensionVersion(1000000);
        }
    }

    public static final class Sdk31Extension {
        public static final Sdk31Extension INSTANCE = new Sdk31Extension();

        public final int getVersion() {
            return SdkExtensions.getExtensionVersion(31);
        }
    }
}
