package unnamed;

import java.io.File;

public interface FileSaver<T> {
    /**
     * Returns whether saving obj to targetFile succeeded.
     */
    boolean save(T obj, File targetFile, DecodeOptions decodeOptions);
}
