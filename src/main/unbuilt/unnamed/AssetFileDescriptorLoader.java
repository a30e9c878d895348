/*
 * Loads an asset as an AssetFileDescriptor, supplying ResourceLoader with the data class plus open
 * and close steps that wrap AssetManager.openFd and AssetFileDescriptor.close.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;

public class AssetFileDescriptorLoader extends ResourceLoader<AssetFileDescriptor> {
    public AssetFileDescriptorLoader(AssetManager assetManager, String path) {
        super(assetManager, path);
    }

    @Override
    public Class<AssetFileDescriptor> getDataClass() {
        return AssetFileDescriptor.class;
    }

    @Override
    public AssetFileDescriptor open(AssetManager assetManager, String path) throws IOException {
        // openFd throws for compressed assets, so the asset must be stored uncompressed.
        return assetManager.openFd(path);
    }

    @Override
    public void close(AssetFileDescriptor assetFileDescriptor) throws IOException {
        assetFileDescriptor.close();
    }
}
