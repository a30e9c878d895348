/*
 * Plan selection data, with a shared DEFAULT of a monthly plan with no product info, marked as
 * chosen by the user.
 */
package unnamed

public data class SimplePlanInfo(
    public val token: String,
    public val planType: String,
    public val ruProductId: RuProductInfo? = null,
    public val byUser: Boolean = true,
) {

    public companion object {
        public val DEFAULT: SimplePlanInfo = SimplePlanInfo(
            token = "",
            planType = "monthly",
        )
    }

}
