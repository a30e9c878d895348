package unnamed

import com.lormetia.subscription.manager.SubscriptionManager

/** The login state, held by [SubscriptionManager], under the name the application start uses. */
typealias LoginState = SubscriptionManager
