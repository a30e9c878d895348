package unnamed

/** Retrofit services on the app's main API host, under the name the favourites sync uses: [ServiceCreator]. */
object NetworkFactory {
    fun <T> get(service: Class<T>): T? = ServiceCreator.create(service)
}
