/*
 * Contract for writing an object to a file, returning whether the save succeeded.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import java.io.File;

public interface FileSaver<T> {
    boolean save(T obj, File targetFile, Options decodeOptions);
}
