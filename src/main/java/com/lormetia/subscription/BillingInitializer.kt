/*
 * Sets up billing when the app starts: a background coroutine builds a SubscriptionImpl, registers
 * it with ServiceLocator as the SubscriptionRepository, then calls init.
 */
package com.lormetia.subscription

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.Logger
import unnamed.ServiceLocator

/**
 * app启动时初始化订阅
 */
@Keep
class BillingInitializer : Initializer<BillingInitializer> {
    override fun create(context: Context): BillingInitializer {
        Logger.debug("BillingInitializer", "dev")
        CoroutineScope(Dispatchers.Default).launch {
            val rep = SubscriptionImpl(context).also {
                ServiceLocator.register(SubscriptionRepository::class.java, it)
            }
            // Registration happens before init, so code that looks up the repository may get it
            // before init has finished.
            rep.init()
        }
        return this
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
