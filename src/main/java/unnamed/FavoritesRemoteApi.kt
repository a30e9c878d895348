package unnamed

import com.lormetia.translate.base.bean.HiRsp
import com.lormetia.translate.ui.favorites.bean.FavoritesBean
import com.lormetia.translate.ui.favorites.request.FavoritesDeleteRequest

/**
 * The favorites endpoints of [FavoritesApi] as the sync helpers look them up in ServiceLocator:
 * add one favorite, delete one favorite.
 */
interface FavoritesRemoteApi {
    suspend fun addFavorite(uid: String?, token: String?, bean: FavoritesBean): HiRsp<String>?

    suspend fun deleteFavorite(uid: String?, token: String?, request: FavoritesDeleteRequest): HiRsp<String>?
}
