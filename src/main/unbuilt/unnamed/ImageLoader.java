/*
 * Downloads images by URL and delivers each result to a callback as a Bitmap, or null on failure.
 * loadImage configures a request with 10-second connect and read timeouts and the holder's tag,
 * and on completion style 3 first passes the bitmap through BitmapUtil2.convert. loadImages starts
 * one loadImage per URL and hands a shared result map to the batch callback once a countdown over
 * all URLs reaches zero.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.transsion.push.utils.PushLogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImageLoader {

    public interface ImageCallback {
        void onImageLoaded(String url, Bitmap bitmap);
    }

    public interface BatchCallback {
        void onLoaded(HashMap<String, Bitmap> images);
    }

    public static void loadImage(int style, String url, ImageCallback callback) {
        Context context = null;
        try {
            // If the context cannot be obtained, the callback gets null at once and no request is
            // made.
            context = AppContextHolder.getContext();
        } catch (Exception e) {
            if (callback != null) {
                callback.onImageLoaded(url, null);
            }
            return;
        }
        ImageRequestBuilder.with(context)
                .setEnabled(true)
                .setTag(AppContextHolder.getTag())
                .setConnectTimeout(10000)
                .setReadTimeout(10000)
                .setUrl(url)
                .build()
                .load(new ImageLoadListener() {
                    @Override
                    public void onDownloadFailed(int width, Bitmap defaultBmp, Throwable throwable) {
                        PushLogUtils.LOG.w("image download fail, url:" + url);
                        if (callback != null) {
                            callback.onImageLoaded(url, null);
                        }
                    }

                    @Override
                    public void onDownloadComplete(int progress, Bitmap bitmap) {
                        PushLogUtils.LOG.d("image download complete, url:" + url);
                        if (callback != null) {
                            // Only style 3 converts; a conversion failure still reports the URL
                            // with null, so the callback fires on this path too.
                            if (style == 3) {
                                try {
                                    Context context = AppContextHolder.getContext();
                                    Bitmap newBmp = BitmapUtil2.convert(context, bitmap);
                                    callback.onImageLoaded(url, newBmp);
                                } catch (Exception e) {
                                    callback.onImageLoaded(url, null);
                                }
                            } else {
                                callback.onImageLoaded(url, bitmap);
                            }
                        }
                    }
                });
    }

    public static void loadImages(int style, List<String> urls, final BatchCallback callback) {
        final HashMap<String, Bitmap> results = new HashMap<>();
        // The counter starts at the list size so the batch callback fires once, after the last URL
        // (loaded, failed or skipped) is counted. An empty list never fires it.
        final AtomicInteger remaining = new AtomicInteger(urls.size());
        for (final String url : urls) {
            if (TextUtils.isEmpty(url)) {
                // skipped urls still count toward completion
                if (remaining.decrementAndGet() == 0) {
                    callback.onLoaded(results);
                }
                continue;
            }
            loadImage(style, url, new ImageCallback() {
                @Override
                public void onImageLoaded(String url, Bitmap bitmap) {
                    // Failed loads store null under their URL, so the map has a key for each
                    // non-empty URL; duplicate URLs share one key but each still decrements the
                    // counter.
                    results.put(url, bitmap);
                    if (remaining.decrementAndGet() == 0) {
                        callback.onLoaded(results);
                    }
                }
            });
        }
    }
}
