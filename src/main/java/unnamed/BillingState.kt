package unnamed

/**
 * What BillingViewModel's plan flow holds: loading until the products are queried, then empty
 * when the store lists none, or the subscription state built from them.
 */
abstract class BillingState

/** The products are still being queried. */
data object BillingLoading : BillingState()

/** The store returned no subscription products. */
data object BillingEmpty : BillingState()

/** The products are known and the user has no subscription: the button buys without a chosen product. */
data object NotSubscribedState : BillingState()
