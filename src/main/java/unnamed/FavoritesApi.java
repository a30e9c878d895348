/*
 * Retrofit declarations for paged reading, adding and deleting of dictionary favorites on one
 * endpoint. Each call sends the uid and token as headers and a timestamp query parameter. The
 * methods take a Continuation and return Object, which is the compiled form of Kotlin suspend
 * functions. The static $default helpers fill in the timestamp with the current time when the
 * caller left it out.
 */
package unnamed;

import com.lormetia.translate.base.bean.HiRsp;
import com.lormetia.translate.ui.favorites.bean.FavoritesBean;
import com.lormetia.translate.ui.favorites.bean.FavoritesGetResult;
import com.lormetia.translate.ui.favorites.request.FavoritesDeleteRequest;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FavoritesApi {
    @HTTP(hasBody = true, method = "DELETE", path = "enhance/dictionary/collection")
    Object deleteFavorites(@Header("X-Uid") String uid, @Header("X-Token") String token, @Body FavoritesDeleteRequest request, @Query("timestamp") long timestamp, Continuation<? super HiRsp<String>> continuation);

    @POST("enhance/dictionary/collection")
    Object postFavorites(@Header("X-Uid") String uid, @Header("X-Token") String token, @Body FavoritesBean favoritesBean, @Query("timestamp") long timestamp, Continuation<? super HiRsp<String>> continuation);

    @GET("enhance/dictionary/collection")
    Object getFavorites(@Header("X-Uid") String uid, @Header("X-Token") String token, @Query("page") int page, @Query("pageSize") int pageSize, @Query("timestamp") long timestamp, Continuation<? super HiRsp<FavoritesGetResult>> continuation);


    // Default-argument helpers: the timestamp falls back to the current time when its mask bit is set.
    static Object postFavorites$default(FavoritesApi favoritesApi, String uid, String token, FavoritesBean favoritesBean, long timestamp, Continuation continuation, int mask, Object marker) {
        // A non-null marker means a super call with defaults, which these helpers reject.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: postFavorites");
        }
        // Bit 8 belongs to the fourth parameter, timestamp, after uid (1), token (2) and body (4).
        // A mask of 8 sends System.currentTimeMillis(), while a mask of 0 keeps the value that was
        // passed.
        return favoritesApi.postFavorites(uid, token, favoritesBean, (mask & 8) != 0 ? System.currentTimeMillis() : timestamp, continuation);
    }

    static Object getFavorites$default(FavoritesApi favoritesApi, String uid, String token, int page, int pageSize, long timestamp, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFavorites");
        }
        // Here the timestamp is the fifth parameter, after page (4) and pageSize (8), so its bit
        // is 0x10 rather than 8.
        return favoritesApi.getFavorites(uid, token, page, pageSize, (mask & 0x10) != 0 ? System.currentTimeMillis() : timestamp, continuation);
    }

    static Object deleteFavorites$default(FavoritesApi favoritesApi, String uid, String token, FavoritesDeleteRequest request, long timestamp, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteFavorites");
        }
        return favoritesApi.deleteFavorites(uid, token, request, (mask & 8) != 0 ? System.currentTimeMillis() : timestamp, continuation);
    }
}
