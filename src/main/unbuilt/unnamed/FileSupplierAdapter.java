/*
 * Wraps the File from another supplier in a FileHandle, and passes a null result through as null.
 */
package unnamed;

import java.io.File;

public final class FileSupplierAdapter implements Supplier2 {
    public final Supplier2 delegate;


    public FileSupplierAdapter(Supplier2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        File file = (File) delegate.get();
        return file == null ? null : FileHandle.of(file);
    }
}
