package unnamed

/** The application's favourites [FavoritesHost], under the name the camera lookup checks with. */
typealias FavoriteChecker = FavoritesHost
