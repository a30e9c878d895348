package com.lormetia.subscription

/**
 * 放弃订阅的原因（问卷选项）
 */
enum class Reason {
    Expensive,
    NotWorth,
    Alternative,
    NotInterest,
}
