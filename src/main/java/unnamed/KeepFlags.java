/*
 * Marked with the SDK keep annotation; carries a single mutable enabled flag.
 */
package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class KeepFlags {
    @KeepForSdk
    public boolean enabled;
}
