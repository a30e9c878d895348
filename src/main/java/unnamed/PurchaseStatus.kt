package unnamed

/** The state of a purchase in the Russian store. */
enum class PurchaseStatus {
    CREATED,
    PAID,
    CONFIRMED,
    CANCELLED,
}
