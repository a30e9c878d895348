package unnamed

class SubscriptionRequest(
    @JsonName("product_id") private val productId: String,
    @JsonName("purchase_token") private val token: String,
    @JsonName("package_name") private val packageName: String =
        appContext()?.packageName.orEmpty()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionRequest) return false

        if (productId != other.productId) return false
        if (token != other.token) return false
        if (packageName != other.packageName) return false

        return true
    }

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
