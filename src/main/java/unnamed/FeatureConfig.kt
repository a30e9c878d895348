package unnamed

import android.content.Context
import com.lormetia.account.os.OsLoginCase
import kotlin.LazyThreadSafetyMode

/**
 * 单例, 懒加载 [OsLoginCase] 并把所有调用委托给它
 */
class FeatureConfig private constructor() : AsyncLoader {
    companion object {
        /**
         * SYNCHRONIZED makes concurrent first calls share a single instance.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FeatureConfig() }

        fun getInstance() = lazyInstance.value
    }

    /**
     * OsLoginCase is created on the first delegated call, not in getInstance.
     */
    private val osLoginLazy: Lazy<AsyncLoader> = lazy {
        OsLoginCase()
    }

    fun getLoginCase(): AsyncLoader = osLoginLazy.value

    override fun isEnabled() = getLoginCase().isEnabled()

    override fun load(
        context: Context,
        loginOsParam: LoginOsParam,
        callback: Callback3?
    ) = getLoginCase().load(context, loginOsParam, callback)

    override suspend fun fetchConfig(context: Context?) = getLoginCase().fetchConfig(context)

    override fun isReady() = getLoginCase().isReady()

    override fun getName() = getLoginCase().getName()
}
