/*
 * Reports the AdServices SDK extension version on devices that can have one and returns 0 on every
 * other device.
 */
package unnamed;

import android.os.Build;
import android.os.ext.SdkExtensions;

public final class SdkExtensionVersions {
    public static final SdkExtensionVersions INSTANCE = new SdkExtensionVersions();

    public final int getSdkExtensionVersion() {
        // Below API 33 (TIRAMISU) the result is 0, and SdkExtensions is not called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return 0;
        }
        return DevSdkExtension.INSTANCE.getVersion();
    }

    public final int getAdServicesVersion() {
        int i = Build.VERSION.SDK_INT;
        // Only API 31 and 32 (S and S_V2) query the S extension. Any other level, including 33 and
        // above, yields 0 here.
        return (i != Build.VERSION_CODES.S && i != Build.VERSION_CODES.S_V2) ? 0 : Sdk31Extension.INSTANCE.getVersion();
    }

    public static final class DevSdkExtension {
        public static final DevSdkExtension INSTANCE = new DevSdkExtension();

        public final int getVersion() {
            return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
        }
    }

    public static final class Sdk31Extension {
        public static final Sdk31Extension INSTANCE = new Sdk31Extension();

        public final int getVersion() {
            return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S);
        }
    }
}
