/*
 * DexLoader2 that hands both dex operations to static DexInstaller helpers, adding no logic.
 */
package unnamed;

import java.io.File;
import java.util.Set;

public final class SplitCompatLoader implements DexLoader2 {
   @Override
   public final boolean installDexFile(ClassLoader loader, File file, File otherFile, boolean flag) {
      return DexInstaller.installDexFile2(loader, file, otherFile, flag);
   }

   @Override
   public final void loadSecondaryDexes(ClassLoader loader, Set files) {
      DexInstaller.loadDexFiles(loader, files);
   }
}
