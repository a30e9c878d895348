package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

/**
 * A {@link ModelLoader} that loads {@link UrlKey} models as input streams over HTTP,
 * reusing equal models from an optional cache.
 */
public class HttpUrlLoader implements ModelLoader<UrlKey, InputStream> {

    /**
     * Timeout passed to each fetcher, 2500 by default.
     */
    public static final LoadOption<Integer> TIMEOUT =
        LoadOption.create("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    @Nullable
    public final ModelCache<UrlKey, UrlKey> modelCache;

    public HttpUrlLoader(ModelCache<UrlKey, UrlKey> modelCache) {
        this.modelCache = modelCache;
    }

    /**
     * 构建 Model 加载执行器
     */
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(
        @NonNull UrlKey model,
        int width,
        int height,
        @NonNull DecodeOptions options
    ) {
        UrlKey url = model;
        // With a cache, the first model seen is stored and later equal models reuse that instance.
        // Size is always 0 by 0, so entries never split by width or height.
        if (modelCache != null) {
            url = modelCache.get(model, 0, 0);
            if (url == null) {
                modelCache.put(model, 0, 0, model);
                url = model;
            }
        }
        // Read per request. It falls back to 2500 when the options do not set it.
        int timeout = options.get(TIMEOUT);

        return new ModelLoader.LoadData<>(url, new HttpStreamFetcher(url, timeout));
    }

    @Override
    public boolean handles(@NonNull UrlKey model) {
        // UrlKey 一定可以加载，至于其 url 链接是否可达，就不在这里校验了
        return true;
    }

    /**
     * 创建加载器的工厂，每个Model加载器实际上由工厂创建
     */
    public static class Factory implements ModelLoaderFactory<UrlKey, InputStream> {
        /**
         * This one cache is shared by every loader this factory builds.
         */
        public final ModelCache<UrlKey, UrlKey> modelCache = new ModelCache<>(500L);

        @Override
        public ModelLoader<UrlKey, InputStream> build(@NonNull LoaderRegistry multiFactory) {
            return new HttpUrlLoader(modelCache);
        }
    }
}
