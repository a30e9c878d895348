package unnamed

/** What a purchase flow reports to its caller: status 1 when it was paid, with the purchase if one came back. */
data class BillingEvent(val status: Int, val purchase: RuPurchase?)
