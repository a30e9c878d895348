/*
 * Lets Glide load a local Uri as a ParcelFileDescriptor. The LocalUriFetcher base calls
 * loadResource to open the Uri read-only through the ContentResolver, and later calls close on the
 * result. getDataClass tells Glide which data type this fetcher yields.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A fetcher that retrieves {@link ParcelFileDescriptor}s from local Uris.
 */
public class ParcelFileDescriptorFetcher extends com.bumptech.glide.load.data.LocalUriFetcher<ParcelFileDescriptor> {

    public ParcelFileDescriptorFetcher(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    public ParcelFileDescriptor loadResource(Uri uri, ContentResolver contentResolver)
            throws FileNotFoundException {
        AssetFileDescriptor assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        if (assetFileDescriptor == null) {
            // openAssetFileDescriptor can return null. That case becomes a FileNotFoundException,
            // so the load fails instead of passing null on.
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        } else {
            // Only the inner descriptor is returned, so the asset's start offset and length are
            // not carried along.
            return assetFileDescriptor.getParcelFileDescriptor();
        }
    }

    @Override
    public void close(ParcelFileDescriptor data) throws IOException {
        data.close();
    }

    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }
}
