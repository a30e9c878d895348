/*
 * Loads data for an integer resource id by rewriting the id as an android.resource URI and
 * delegating to a loader for URIs. Invalid ids yield null load data rather than an exception. The
 * nested factories differ only in the URI loader they pair with: a fixed one from UriLoaders, or
 * one the registry builds for Uri to InputStream or for Uri to AssetFileDescriptor.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.InputStream;

public class IdResourceLoader<Data> implements DataLoader<Integer, Data> {
    public final Resources resources;
    public final DataLoader<Uri, Data> uriLoader;

    public IdResourceLoader(Resources resources, DataLoader<Uri, Data> uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    @Override
    public boolean handles(@NonNull Integer model) {
        return true;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull Integer resourceId, int width, int height, @NonNull DecodeOptions options) {
        // A null URI means the id did not resolve, and null is returned instead of delegating.
        Uri uri = toUri(resourceId);
        if (uri == null) {
            return null;
        }
        return uriLoader.buildLoadData(uri, width, height, options);
    }

    public final Uri toUri(Integer resourceId) {
        try {
            return Uri.parse("android.resource" + "://" + resources.getResourcePackageName(resourceId) + '/' + resources.getResourceTypeName(resourceId)
                    + '/' + resources.getResourceEntryName(resourceId));
        } catch (Resources.NotFoundException e) {
            // The warning is logged only when the tag's level allows it, and the failure becomes a
            // null URI either way.
            if (Log.isLoggable("ResourceLoader", Log.WARN)) {
                Log.w("ResourceLoader", "Received invalid resource id: " + resourceId, e);
            }
            return null;
        }
    }

    public static class ResourceUriFactory implements DataLoaderFactory<Integer, Uri> {
        public final Resources resources;

        public ResourceUriFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public DataLoader<Integer, Uri> build(Registry registry) {
            return new IdResourceLoader<>(resources, UriLoaders.create());
        }
    }

    public static class InputStreamFactory implements DataLoaderFactory<Integer, InputStream> {
        public final Resources resources;

        public InputStreamFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public DataLoader<Integer, InputStream> build(Registry registry) {
            return new IdResourceLoader<>(resources, registry.build(Uri.class, InputStream.class));
        }
    }

    public static final class AssetFileDescriptorFactory implements DataLoaderFactory<Integer, AssetFileDescriptor> {
        public final Resources resources;

        public AssetFileDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public DataLoader<Integer, AssetFileDescriptor> build(Registry registry) {
            return new IdResourceLoader<>(resources, registry.build(Uri.class, AssetFileDescriptor.class));
        }
    }

}
