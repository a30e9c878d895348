/*
 * Carries the product id, purchase token and package name that Gson serializes under snake_case
 * keys, with equality and hashing over all three values.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * When no package name is passed, it is read from appContext() and becomes an empty string if that
 * returns null.
 */
class SubscriptionRequest(
    @SerializedName("product_id") private val productId: String,
    @SerializedName("purchase_token") private val token: String,
    @SerializedName("package_name") private val packageName: String =
        appContext()?.packageName.orEmpty()
) {
    /**
     * Requests compare equal only when all three strings match, so the same purchase built with
     * different package names is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionRequest) return false

        if (productId != other.productId) return false
        if (token != other.token) return false
        if (packageName != other.packageName) return false

        return true
    }

    /**
     * Combines the three string hashes with multiplier 31 in field order, matching the fields
     * equals checks.
     */
    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + token.hashCode()
        result = 31 * result + packageName.hashCode()
        return result
    }

    override fun toString(): String {
        return "HDSubscriptionReq(productId=$productId, token=$token, packageName=$packageName)"
    }
}
