/*
 * Throttles login re-checks through a single shared instance, created lazily under a lock. check()
 * records when it last acted and, once more than five minutes have passed, launches checkLogin on
 * a MainScope coroutine, which asks the registered AccountService to sync. The first call only
 * stores the time and does not sync.
 */
package com.lormetia.account

import kotlinx.coroutines.MainScope
import unnamed.AccountService
import kotlinx.coroutines.CoroutineScope
import unnamed.ServiceLocator
import kotlinx.coroutines.launch

class AccountCheckCase {
    companion object {
        private val instanceLazy: Lazy<AccountCheckCase> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            createInstance()
        }

        private fun createInstance(): AccountCheckCase = AccountCheckCase()

        fun getInstance(): AccountCheckCase = instanceLazy.value

        private suspend fun checkLoginSuspend(acc: AccountCheckCase) {
            acc.checkLogin()
        }

        private fun createScope(): CoroutineScope = MainScope()
    }

    /**
     * Null until the first check(). After that it holds the time in milliseconds of that first
     * call or of the last sync launch.
     */
    private var lastCheckTime: Long? = null

    private val scope: CoroutineScope by lazy {
        createScope()
    }

    // The first call only records the time; later calls re-check the login once more than five minutes have passed.
    fun check() {
        val last = lastCheckTime
        lastCheckTime = if (last == null) {
            System.currentTimeMillis()
        } else {
            // Example: with last at 0 and now at 300,001 ms, the gap exceeds 300,000, so a sync
            // starts and the stored time resets. At exactly 300,000 it is kept.
            if (System.currentTimeMillis() - (last ) > 5*60 * 1000) {
                System.currentTimeMillis().also {
                    scope.launch {
                        checkLoginSuspend(this@AccountCheckCase)
                    }
                }
            }else{
                last
            }
        }
    }

    suspend fun checkLogin() {
        // If the locator returns null, no sync happens.
        ServiceLocator.get(AccountService::class.java)?.syncAccount()
    }

}
