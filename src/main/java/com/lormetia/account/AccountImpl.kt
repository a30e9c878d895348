package com.lormetia.account

import android.content.Context
import android.provider.Settings
import com.google.gson.Gson
import com.lormetia.lib.base.utils.HiSPUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AccountService
import unnamed.OpenApiClient

/**
 * The account kept on this device: the signed-in user and its details are stored in the settings
 * store, and the VIP state follows what billing reports through setSubscribed / setPending.
 *
 * Sign-in by Google token or e-mail code and renaming go to the account server (OpenApiClient's
 * host); a reply carrying the user stores it as the signed-in account.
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

    // Emptied rather than removed: the store's remove leaves its read cache holding the old value.
    override fun clearLogin() {
        mUserInfo = null
        mUserDetail = null
        HiSPUtil.putString(KEY_USER_INFO, "")
        HiSPUtil.putString(KEY_USER_DETAIL, "")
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
        signIn("/openapi/user/login", mapOf("token" to token, "provider" to provider), onError)

    override suspend fun loginByEmail(token: UserToken, onError: (Exception) -> Unit): UserInfo? =
        signIn(
            "/openapi/email/login",
            mapOf("email" to token.fullName, "authCode" to token.authCode, "provider" to token.provider, "packageName" to token.packageName),
            onError
        )

    override suspend fun getEmailCode(token: UserEmailToken, onError: (Exception) -> Unit): Response? =
        post("/openapi/email/code", mapOf("email" to token.email), onError)

    override suspend fun setName(token: NameToken, onError: (Exception) -> Unit): UserInfo? =
        signIn("/openapi/user/name", mapOf("uid" to token.uid, "token" to token.token, "name" to token.name), onError)

    /** Posts the non-null params as a form to the account server; its reply, or null after onError. */
    private suspend fun post(path: String, params: Map<String, Any?>, onError: (Exception) -> Unit): Response? =
        withContext(Dispatchers.IO) {
            try {
                val client = OpenApiClient.getInstance()
                val form = params.filterValues { it != null }.mapValues { it.value.toString() }
                gson.fromJson(client.doPost(client.baseUrl + path, null, form), Response::class.java)
            } catch (e: Exception) {
                onError(e)
                null
            }
        }

    /** A reply with status 0 carries the signed-in user, which is stored; any other is reported to onError. */
    private suspend fun signIn(path: String, params: Map<String, Any?>, onError: (Exception) -> Unit): UserInfo? {
        val response = post(path, params, onError) ?: return null
        val user = response.user
        if (response.status != 0 || user == null) {
            onError(IllegalStateException(response.msg))
            return null
        }
        mUserInfo = user
        HiSPUtil.putString(KEY_USER_INFO, gson.toJson(user))
        return user
    }

    private fun <T> String.parse(type: Class<T>): T? =
        if (isEmpty()) null else runCatching { gson.fromJson(this, type) }.getOrNull()

    companion object {
        private const val KEY_USER_INFO = "account_user_info"
        private const val KEY_USER_DETAIL = "account_user_detail"
        private const val KEY_SUBSCRIBED = "account_subscribed"
    }
}
