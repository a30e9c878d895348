/*
 * Loads data for http and https Uris by turning the Uri's string into a UrlKey and delegating to a
 * UrlKey loader. The nested factory gets that loader, with InputStream output, from the registry.
 */
package unnamed;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriModelLoader<Data> implements ModelLoader<Uri, Data> {
    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(new String[]{"http", "https"})));
    public final ModelLoader<UrlKey, Data> urlLoader;

    public static class UriStreamFactory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public ModelLoader<Uri, InputStream> build(Registry registry) {
            return new UriModelLoader<>(registry.build(UrlKey.class, InputStream.class));
        }
    }

    public UriModelLoader(ModelLoader<UrlKey, Data> loader) {
        this.urlLoader = loader;
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(Uri model, int width, int height, DecodeOptions options) {
        return this.urlLoader.buildLoadData(new UrlKey(model.toString()), width, height, options);
    }

    @Override
    public boolean handles(Uri url) {
        // The lookup is exact and case-sensitive on getScheme; a Uri without a scheme yields null,
        // which the set does not contain, so it is rejected.
        return SUPPORTED_SCHEMES.contains(url.getScheme());
    }
}
