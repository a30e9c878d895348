/*
 * Picks a DexLoader2 implementation by the running API level, falling back to
 * ClassLoaderPathPatcher for any level without its own case.
 */
package unnamed;

import android.os.Build;

public final class ApiLevelFactory {

  public static DexLoader2 create() {
    switch (Build.VERSION.SDK_INT) {
      case 24:
        return new ZipSecondaryDexInstaller();
      case 25:
        return new Api25DexInstaller();
      case 26:
        return new DexInstaller();
      case 27:
        // PREVIEW_SDK_INT is 0 on release builds, so a 27 preview build falls through to the
        // fallback.
        if (Build.VERSION.PREVIEW_SDK_INT == 0) {
          return new SplitCompatLoader();
        }
        break;
      default:
        break;
    }
    return new ClassLoaderPathPatcher();
  }
}
