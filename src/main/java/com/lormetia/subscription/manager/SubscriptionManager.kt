/*
 * Keeps the app's subscription state in one object: it decides whether the user counts as
 * subscribed, notifies weakly held callbacks, reports subscription-page events and opens
 * subscription pages. When isCylerexPackage is true, status comes from checkHdSubscription, which
 * takes the first purchased entry from subscriptionService, verifies it through ApiClient and
 * caches the result in hdVip, hdPid and hdToken, mirrored in HiSPUtil. Otherwise the account
 * service, LocalAccount and SubStatus decide, depending on login. init must run first, and it
 * loads the persisted HD values asynchronously. Most accessors below are aliases of
 * isSubscriptionUser.
 */
package com.lormetia.subscription.manager

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.lib.base.utils.isCylerexPackage
import com.lormetia.subscription.SubscriptionActivity
import com.lormetia.subscription.SubscriptionImpl
import com.lormetia.subscription.SubscriptionRepository
import com.lormetia.translate.lib.ext.absolute.DebounceCoroutineScope
import com.lormetia.translate.lib.ext.booleanOrFalse
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AccountService
import unnamed.ApiClient
import unnamed.AppScope
import unnamed.LocalAccount
import unnamed.Logger5
import unnamed.ServiceLocator
import androidx.compose.runtime.Stable
import unnamed.SubStatus
import unnamed.SubscriptionRequest
import unnamed.getAppContext
import unnamed.minutesInMillis
import unnamed.orDefault

/**
 * 订阅管理器
 * 功能:
 * 1. 管理订阅状态
 * 2. 提供回调机制
 * 3. 支持页面统计
 * 4. 提供订阅页面导航
 */
object SubscriptionManager {

    // 用户登录服务
    private val accountService: AccountService? = ServiceLocator.get(AccountService::class.java)

    /**
     * 订阅管理器调度器
     */
    private val scope: DebounceCoroutineScope by lazy { DebounceCoroutineScope() }

    /**
     * Time in milliseconds of the last server verification; 0 lets the first check run, and later
     * checks wait until more than two minutes have passed.
     */
    private var lastCheckTime: Long = 0L
    /**
     * Cached HD result that checkHdSubscription returns synchronously; it stays false until init's
     * load or a verification sets it.
     */
    private var hdVip: Boolean = false
    /**
     * Last verified product id and token, used as defaults when no purchased entry is found.
     */
    private var hdPid: String = ""
    private var hdToken: String = ""

    // 订阅回调
    private val callbacks = CopyOnWriteArrayList<WeakReference<SubscriptionCallback>>()

    /**
     * 订阅服务实现
     */
    private val subscriptionService get() = ServiceLocator.get(SubscriptionRepository::class.java)

    /**
     * 初始化方法
     * @param app 应用
     * @param external 外部回调实现
     */
    fun init(
        app: Application,
        external: SubscriptionRegistry.SubscriptionCallbacks,
    ) {
        // Set before anything else, because isTrial reads SubscriptionRegistry.bridge.
        SubscriptionRegistry.setBridge(external)
        ApiClient.init(app)

        // Load persisted HD subscription state
        AppScope.scope.launch(Dispatchers.IO) {
            // Runs on IO after init has returned, so reads made right after init may still see the
            // initial values.
            hdVip = HiSPUtil.getBooleanSuspend("isHDVip")
            hdPid = HiSPUtil.getStringSuspend("hdPid") ?: ""
            hdToken = HiSPUtil.getStringSuspend("hdToken") ?: ""
        }
    }

    /**
     * 遍历回调
     */
    fun forEachCallback(block: (SubscriptionCallback?) -> Unit) = runCatching {
        // Each entry gives cb.get(), which is null once its listener is collected, so block must
        // accept null; the inner runCatching keeps one failing callback from stopping the rest.
        // Cleared references stay in the list until removeCallback removes them.
        callbacks.forEach { cb -> runCatching { block(cb.get()) } }
    }


    /**
     * 获取广告ID
     * @param context Android上下文
     * @return 广告ID字符串
     */
    private fun getAdvertisingId(context: Context?): String? =
        context?.let { runCatching { AdvertisingIdClient.getAdvertisingIdInfo(it).id }.getOrNull() }


    /**
     * 获取订阅页面 Intent（可传自定义页面，未传时按 pageId 查找）
     */
    @Stable
    fun getSubscriptionIntent(
        context: Context,
        pageId: Int = 200000,
        page: RouterManager.SubscriptionPage? = null,
    ): Intent =
        RouterManager.createSubscriptionIntent(context, page ?: RouterManager.SubscriptionPage.entries.firstOrNull { it.entry.resolve(context).pageId == pageId })


    /**
     * 添加订阅回调
     */
    fun addCallback(cb: SubscriptionCallback): Boolean =
        runCatching {
            // Duplicates are not checked, so adding the same callback twice notifies it twice; the
            // result is false only if add throws.
            callbacks.add(WeakReference(cb))
        }.getOrDefault(false)


    /**
     * 上报进入订阅页面
     */
    fun reportEnterSubPage() {
        // Failures only reach the log; when no advertising id can be read, an empty string is
        // sent.
        scope.io(onFailed = { Logger5.d("reportEnterSubPage err:$it", "lbx_Subscription") }) {
            DictRequestHelper.getApiService()
                .subEnter(getAdvertisingId(getAppContext()).orEmpty())
                .also { Logger5.d("reportEnterSubPage result:$it", "lbx_Subscription") }
        }
    }

    /**
     * 上报订阅点击
     */
    fun reportSubClick() {
        // Same flow as reportEnterSubPage, but calls subClick.
        scope.io(onFailed = { Logger5.d("reportSubClick err:$it", "lbx_Subscription") }) {
            DictRequestHelper.getApiService().subClick(getAdvertisingId(getAppContext()).orEmpty())
                .also { Logger5.d("reportSubClick result:$it", "lbx_Subscription") }
        }
    }

    /**
     * 更新HD VIP状态
     */
    fun updateHdVip(vip: Boolean) {
        // The field changes at once, while the write to HiSPUtil is queued on scope.main.
        hdVip = vip
        scope.main { HiSPUtil.putBoolean("isHDVip", vip) }
    }

    /**
     * 存储HD订阅凭据
     */
    private fun storeHdCredentials(pid: String, token: String) {
        // Called with empty strings to forget credentials after the server reports no VIP.
        hdPid = pid
        hdToken = token
        HiSPUtil.putString("hdPid", pid)
        HiSPUtil.putString("hdToken", token)
    }


    /**
     * 查询账号VIP状态
     */
    fun isTitanVip(): Boolean = accountService?.isVip().booleanOrFalse()


    /**
     * 设置用户订阅状态
     */
    fun setUserSubscribed(subscribed: Boolean) {
        // Does nothing when no AccountService is registered, as does setUserPending.
        accountService?.setSubscribed(subscribed)
    }


    /**
     * 设置付费状态
     */
    fun setUserPending(pending: Boolean) {
        accountService?.setPending(pending)
    }


    /**
     * 移除订阅回调
     */
    fun removeCallback(cb: SubscriptionCallback): Boolean =
        runCatching { callbacks.firstOrNull { it.get() == cb }?.let { callbacks.remove(it) } ?: false }
            .getOrDefault(false)


    /**
     * 导航到订阅页面
     * @param context 上下文
     * @param activityResultLauncher 结果处理器
     * @param page 页面（默认 WhatsApp）
     * @return true 表示已订阅，false 表示已打开订阅页
     */
    fun navigateIfNotSubscribed(
        context: Context,
        activityResultLauncher: ActivityResultLauncher<Intent>? = null,
        page: RouterManager.SubscriptionPage = RouterManager.SubscriptionPage.PAGE_WHATSAPP,
    ): Boolean {
        // The status is read before navigating, and the page opens only when the user is not
        // subscribed.
        val isSubscriptionUser = isSubscriptionUser()
        if (!isSubscriptionUser) {
            RouterManager.navigate(context, page, activityResultLauncher)
        }
        return isSubscriptionUser
    }

    /**
     * 发送订阅广播
     */
    fun sendSubscriptionBroadcast(context: Context?) {
        // A null context is ignored; setting the package keeps the broadcast inside this app.
        context ?: return
        val intent = Intent(SubscriptionActivity.action).apply {
            `package` = context.packageName
        }
        context.sendBroadcast(intent)
    }

    /**
     * 是否登录
     */
    val isLogin get() = LocalAccount.isLoggedIn()

    /**
     * 获取当前用户的 uid。
     * @return 用户 UID 字符串，未登录时返回 null
     */
    fun getUserUid(): String? = accountService?.getUserInfo()?.uid?.toString()

    /**
     * 获取当前用户的昵称（name）。
     * @return 用户昵称字符串，未登录时返回 null
     */
    fun getUserName(): String? = accountService?.getUserInfo()?.name

    /**
     * 刷新账号订阅状态，返回刷新后账号是否为 VIP
     */
    private fun hasTempLocalSubStatus(): Boolean =
        accountService?.run {
            // Refreshes with false before reading isVipUser; a missing service yields false.
            refreshState(false)
            isVipUser()
        }.booleanOrFalse()

    /**
     * 查询订阅状态
     */
    fun isSubscriptionUser(): Boolean {
        val context = getAppContext()
        // Cylerex packages decide status from the HD purchase check alone and skip the account
        // state.
        if(context.isCylerexPackage()){
            return checkHdSubscription()
        }
        val isLogin = isLogin
        // This log line calls hasTempLocalSubStatus itself, so logged-out users trigger two
        // refreshes per call.
        Logger5.i("isSubscriptionUser isLogin:$isLogin hasTempLocalSubStatus:${hasTempLocalSubStatus()}", "Subscription")
        // Logged out: account VIP after refresh. Logged in: SubStatus.isActive alone.
        return if (!isLogin) hasTempLocalSubStatus() else SubStatus.isActive()
    }


    /**
     * 是否本地已订阅
     */
    fun isLocalSubscribed() =
        LocalAccount.isLocalSubscribed()

    /**
     * JvmName gives the getter a name that differs from the isLocalSubscribed() function on the
     * JVM.
     */
    @get:JvmName("localSubscribed")
    val isLocalSubscribed: Boolean get() = isLocalSubscribed()

    /**
     * Same renaming, so this getter does not clash with isSubscriptionUser().
     */
    @get:JvmName("subscriptionUser")
    val isSubscriptionUser: Boolean get() = isSubscriptionUser()

    /** The manager itself, for callers that go through an instance. */
    val instance: SubscriptionManager get() = this

    /**
     * isSubscribed, isVip and needSubscribe all derive from isSubscriptionUser.
     */
    fun isSubscribed(): Boolean = isSubscriptionUser()

    fun isVip(): Boolean = isSubscriptionUser()

    fun needSubscribe(): Boolean = !isSubscriptionUser()

    /** The subscription has lapsed: the account holds subscription records but is no longer VIP. */
    fun isVipExpired(): Boolean =
        !accountService?.getUserDetail()?.subscriptions.isNullOrEmpty() && !isSubscriptionUser()

    /** The trial state as the app's bridge reports it. */
    fun isTrial(): Boolean = SubscriptionRegistry.bridge?.isTrialActive().booleanOrFalse()

    /**
     * Account-only VIP, without the HD or SubStatus checks.
     */
    fun isAccountVip(): Boolean = isTitanVip()

    /**
     * Both this and the loggedIn property read LocalAccount through isLogin.
     */
    fun isLoggedIn(): Boolean = isLogin

    @get:JvmName("loggedIn")
    val isLoggedIn: Boolean get() = isLogin

    /**
     * JvmName keeps this getter distinct from getUserName().
     */
    @get:JvmName("userNameProp")
    val userName: String? get() = getUserName()

    /** Subscribed on this device without being signed in. */
    fun isUnLoginSubscriptionUser(): Boolean = !isLogin && isSubscriptionUser()

    /**
     * 重新读取账号状态，并通知订阅回调
     */
    fun refreshSubscriptionState() {
        // Refreshes with true before reading status, then sends the same value to every callback
        // on the calling thread.
        accountService?.refreshState(true)
        val subscribed = isSubscriptionUser()
        forEachCallback { it?.onSubscription(subscribed) }
    }

    /**
     * 查询HD订阅状态
     */
    fun checkHdSubscription(function : ((Boolean?) -> Unit)? = null): Boolean = runCatching {
        // Other packages get false at once, and hdVip is left untouched.
        if (!getAppContext().isCylerexPackage()) return false

        val application = getAppContext()
        // Needs network and a gap over two minutes; with a check at time t, a call at t plus 90
        // seconds skips verification and returns the cached hdVip.
        if (application?.isNetworkAvailable() == true && System.currentTimeMillis() - lastCheckTime > 2.minutesInMillis) {
            // The value returned at the end is read from hdVip, not from this block, so fresh
            // results reach callers through function.
            scope.debounce(1, false) {
                val list = subscriptionService?.getSubPurchases().orEmpty()
                // Only PURCHASED entries count; pending ones are skipped.
                val p = list.firstOrNull { p -> p.purchaseState == Purchase.PurchaseState.PURCHASED }
                val pid = p?.products?.firstOrNull().orDefault(hdPid)
                val token = p?.purchaseToken.orDefault(hdToken)

                // Clears hdVip only when isSubQueryOk is true, so an unsuccessful query leaves the
                // cached state. lastCheckTime is not updated here, so the next call may check
                // again.
                if (pid.isEmpty() || token.isEmpty()) {
                    if(SubscriptionImpl.isSubQueryOk()) {
                        updateHdVip(false)
                    }
                    Logger5.d("isHDSubscriptionUser empty ${SubscriptionImpl.isSubQueryOk()}", "lbx_Subscription")
                    withContext(Dispatchers.Main) {
                        function?.invoke(false)
                    }
                    return@debounce
                }

                val response = ApiClient.getApiService().verifySubscription(
                    SubscriptionRequest(pid, token)
                )
                // Recorded whatever the code, so a response with another code also blocks rechecks
                // for two minutes.
                lastCheckTime = System.currentTimeMillis()

                val code = response?.code
                val vip = response?.data?.isVip()
                Logger5.i("isHDSubscriptionUser:$code -> $vip", "lbx_Subscription")

                // Only code 1000 changes state or calls function; any other code leaves the cache
                // as it was.
                if (code == 1000) {
                    if (!vip.booleanOrFalse()) {
                        // Clearing credentials stops the defaults at 330 from verifying the old
                        // purchase again.
                        storeHdCredentials("", "")
                        withContext(Dispatchers.Main) {
                            function?.invoke(false)
                        }
                    } else {
                        storeHdCredentials(pid, token)
                        withContext(Dispatchers.Main) {
                            function?.invoke(true)
                        }
                    }
                    // Runs after function has been called, so the callback fires before the stored
                    // flag changes.
                    updateHdVip(vip.booleanOrFalse())
                }
            }
        } else {
            Logger5.d("isHDSubscriptionUser no network or too frequent", "lbx_Subscription")
        }

        Logger5.i("isHDVip:$hdVip", "lbx_Subscription")
        // Any exception inside runCatching turns the result into false.
        hdVip.booleanOrFalse()
    }.getOrDefault(false)

    /**
     * 订阅回调接口定义
     */
    fun interface SubscriptionCallback {
        /**
         * 订阅状态状态回调函数
         * @param subscribed 是否已订阅 true：已订阅 false：未订阅
         */
        fun onSubscription(subscribed: Boolean)
    }

}
