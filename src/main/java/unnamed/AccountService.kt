package unnamed

import com.lormetia.account.NameToken
import com.lormetia.account.Response
import com.lormetia.account.UserDetail
import com.lormetia.account.UserEmailToken
import com.lormetia.account.UserInfo
import com.lormetia.account.UserToken
import kotlin.Unit

/**
 * The signed-in account: the stored user, its details and VIP state, and the login calls.
 * Registered in [ServiceLocator] by AccountInitializer; the other names callers use
 * (userInfo, getAccount, the install id under its several names) read the same values.
 */
abstract class AccountService : BaseViewModel2 {

    abstract fun getUserInfo(): UserInfo?

    abstract fun getUserDetail(): UserDetail?

    /** The id of this installation, sent with requests beside uid and token. */
    abstract fun getInstallId(): String?

    abstract fun isLogin(): Boolean

    abstract fun isVipUser(): Boolean

    abstract fun isLightPro(): Boolean

    abstract fun setSubscribed(subscribed: Boolean)

    abstract fun setPending(pending: Boolean)

    abstract fun refreshState(force: Boolean)

    abstract fun clearLogin()

    abstract suspend fun syncAccount()

    abstract suspend fun queryUserDetail(): UserDetail?

    abstract suspend fun loadUserDetail(onError: (Exception) -> Unit): UserDetail?

    abstract suspend fun loginByToken(token: String, provider: String?, onError: (Exception) -> Unit): UserInfo?

    abstract suspend fun loginByEmail(token: UserToken, onError: (Exception) -> Unit): UserInfo?

    abstract suspend fun getEmailCode(token: UserEmailToken, onError: (Exception) -> Unit): Response?

    abstract suspend fun setName(token: NameToken, onError: (Exception) -> Unit): UserInfo?

    suspend fun updateUserDetail(onError: (Exception) -> Unit) {
        loadUserDetail(onError)
    }

    @get:JvmName("currentUserInfo")
    val userInfo: UserInfo?
        get() = getUserInfo()

    fun userInfo(): UserInfo? = getUserInfo()

    fun getAccount(): UserInfo? = getUserInfo()

    fun isVip(): Boolean? = isVipUser()

    fun getAccountId(): String? = getInstallId()

    fun getDeviceId(): String? = getInstallId()

    fun getUuid(): String? = getInstallId()

    /** Brings the account state in line with the system (OS) account. */
    suspend fun checkOsAccount() = syncAccount()

    fun getExtra(): String? = getInstallId()

    fun getUserAgent(): String? = getInstallId()

    fun getCountry(): String? = getInstallId()

    fun getUserTag(): String? = getInstallId()

    val sessionKey: String?
        get() = getInstallId()

    val clientId: String?
        get() = getInstallId()

    val regionCode: String?
        get() = getInstallId()
}
