/*
 * FileFilter that accepts entries whose name ends in lowercase ".apk"; the match is case-sensitive
 * and does not check for directories.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class ApkFileFilter implements FileFilter {

    public static final ApkFileFilter INSTANCE = new ApkFileFilter();

    @Override
    public final boolean accept(File file) {
        int i = ApkConfig.marker;
        return file.getName().endsWith(".apk");
    }
}
