/*
 * A process-wide singleton, created once under synchronized lazy init, that implements LoginCase
 * by forwarding every call to an OsLoginCase. That OsLoginCase is created on first use.
 */
package unnamed

import android.content.Context
import com.lormetia.account.os.OsLoginCase
import kotlin.LazyThreadSafetyMode

/**
 * 单例, 懒加载 [OsLoginCase] 并把所有调用委托给它
 */
class FeatureConfig private constructor() : LoginCase {
    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FeatureConfig() }

        fun getInstance() = lazyInstance.value
    }

    /**
     * The default lazy mode is synchronized, so concurrent first calls still build only one
     * OsLoginCase.
     */
    private val osLoginLazy: Lazy<LoginCase> = lazy {
        OsLoginCase()
    }

    fun getLoginCase(): LoginCase = osLoginLazy.value

    override fun isOsAccountSupported() = getLoginCase().isOsAccountSupported()

    override fun login(
        context: Context,
        loginOsParam: LoginOsParam,
        loginCallback: LoginCallback?
    ) = getLoginCase().login(context, loginOsParam, loginCallback)

    override suspend fun init(context: Context) = getLoginCase().init(context)

    override fun isPalmReady() = getLoginCase().isPalmReady()

    override fun getAccountType() = getLoginCase().getAccountType()
}
