package com.lormetia.translate.ui.favorites.bean

import androidx.annotation.Keep

/**
 * @Description: 收藏列表返回结果Bean
 */
@Keep
data class FavoritesGetResult(
    var list: MutableList<FavoritesBean>? = null,
    var total: Int = 0
)
