package unnamed

import com.lormetia.translate.ui.dictionary.favorites.room.DictionaryCollect

/**
 * Page queries over the favourites table: [limit] rows from [offset], newest first as the DAO orders them.
 */
object PagingQueries {
    fun queryList(dao: FavoritesDao, limit: Int, offset: Int): List<DictionaryCollect> = dao.getCollects(limit, offset)
}
