/*
 * Declares two class-loader operations: loading a set of files, and installing one file with a
 * directory and reinstall flag.
 */
package unnamed;

import java.io.File;
import java.util.Set;

public interface DexLoader2 {

	void loadSecondaryDexes(ClassLoader loader, Set<? extends File> files);

	boolean installDexFile(ClassLoader loader, File dexFile, File optimizedDirectory, boolean forceReinstall);
}
