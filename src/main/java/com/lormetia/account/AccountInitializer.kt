/*
 * A startup initializer that builds AccountImpl and registers it as the AccountService, so
 * ServiceLocator lookups can find it. It then refreshes the account in a background IO coroutine
 * and declares no dependencies on other initializers.
 */
package com.lormetia.account

import android.content.Context
import androidx.annotation.Keep
import kotlinx.coroutines.CoroutineScope
import unnamed.AccountService
import kotlinx.coroutines.Dispatchers
import androidx.startup.Initializer
import unnamed.ServiceLocator
import kotlinx.coroutines.launch

@Keep
class AccountInitializer : Initializer<AccountInitializer> {
    override fun create(context: Context): AccountInitializer {
        val imp = AccountImpl(context)
        ServiceLocator.register(AccountService::class.java, imp)
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            imp.refreshAccount()
        }
        return this
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf()
    }
}
