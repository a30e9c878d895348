package unnamed

/** Whether a product of the Russian store can be bought. */
enum class RuProductStatus {
    ACTIVE,
    INACTIVE,
}
