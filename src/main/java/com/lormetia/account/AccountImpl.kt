package com.lormetia.account

import android.content.Context
import android.provider.Settings
import com.google.gson.Gson
import com.lormetia.lib.base.utils.HiSPUtil
import unnamed.AccountService

/**
 * The account kept on this device: the signed-in user and its details are stored in the settings
 * store, and the VIP state follows what billing reports through setSubscribed / setPending.
 *
 * The account server (sign-in by Google token or e-mail code, renaming) is a sign-in service that
 * this build cannot reach: those calls report an error to the caller and sign nobody in.
 */
class AccountImpl(context: Context) : AccountService() {

    private val appContext = context.applicationContext ?: context
    private val gson = Gson()

    @Volatile
    private var mUserInfo: UserInfo? = null

    @Volatile
    private var mUserDetail: UserDetail? = null

    @Volatile
    private var subscribed = false

    @Volatile
    private var pending = false

    override fun getUserInfo(): UserInfo? = mUserInfo?.takeIf { it.effective() }

    override fun getUserDetail(): UserDetail? = mUserDetail

    override fun getInstallId(): String? =
        Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)

    override fun isLogin(): Boolean = getUserInfo() != null

    // A pending purchase does not make the user VIP yet.
    override fun isVipUser(): Boolean = subscribed && !pending

    override fun isLightPro(): Boolean = isVipUser()

    override fun setSubscribed(subscribed: Boolean) {
        this.subscribed = subscribed
        HiSPUtil.putBoolean(KEY_SUBSCRIBED, subscribed)
    }

    override fun setPending(pending: Boolean) {
        this.pending = pending
    }

    override fun refreshState(force: Boolean) {
        if (force || mUserInfo == null) load()
    }

    override fun clearLogin() {
        mUserInfo = null
        mUserDetail = null
        HiSPUtil.remove(KEY_USER_INFO)
        HiSPUtil.remove(KEY_USER_DETAIL)
    }

    override suspend fun syncAccount() = refreshAccount()

    /** Reads the stored account into memory. */
    suspend fun refreshAccount() {
        mUserInfo = HiSPUtil.getStringSuspend(KEY_USER_INFO, "").orEmpty().parse(UserInfo::class.java)
        mUserDetail = HiSPUtil.getStringSuspend(KEY_USER_DETAIL, "").orEmpty().parse(UserDetail::class.java)
        subscribed = HiSPUtil.getBooleanSuspend(KEY_SUBSCRIBED, false)
    }

    private fun load() {
        mUserInfo = HiSPUtil.getString(KEY_USER_INFO, "").orEmpty().parse(UserInfo::class.java)
        mUserDetail = HiSPUtil.getString(KEY_USER_DETAIL, "").orEmpty().parse(UserDetail::class.java)
    }

    override suspend fun queryUserDetail(): UserDetail? = mUserDetail

    override suspend fun loadUserDetail(onError: (Exception) -> Unit): UserDetail? = mUserDetail

    override suspend fun loginByToken(token: String, provider: String?, onError: (Exception) -> Unit): UserInfo? =
        unavailable(onError)

    override suspend fun loginByEmail(token: UserToken, onError: (Exception) -> Unit): UserInfo? =
        unavailable(onError)

    override suspend fun getEmailCode(token: UserEmailToken, onError: (Exception) -> Unit): Response? =
        unavailable(onError)

    override suspend fun setName(token: NameToken, onError: (Exception) -> Unit): UserInfo? =
        unavailable(onError)

    private fun <T> unavailable(onError: (Exception) -> Unit): T? {
        onError(IllegalStateException("The account server is not available"))
        return null
    }

    private fun <T> String.parse(type: Class<T>): T? =
        if (isEmpty()) null else runCatching { gson.fromJson(this, type) }.getOrNull()

    companion object {
        private const val KEY_USER_INFO = "account_user_info"
        private const val KEY_USER_DETAIL = "account_user_detail"
        private const val KEY_SUBSCRIBED = "account_subscribed"
    }
}
