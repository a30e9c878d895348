package com.lormetia.translate.ru.pay

/** Kind of a product in the Russian store's catalogue. */
enum class RuProductType {
    CONSUMABLE,
    NON_CONSUMABLE,
    SUBSCRIPTION,
}

/** How a purchase in the Russian store is confirmed: at once, or in a second step. */
enum class RuPurchaseType {
    ONE_STEP,
    TWO_STEP,
}
