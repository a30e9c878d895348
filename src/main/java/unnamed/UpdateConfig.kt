package unnamed

import androidx.annotation.Keep

/** The subscription config the server returns to SubscriptionViewModel; no field is read yet. */
@Keep
class UpdateConfig
