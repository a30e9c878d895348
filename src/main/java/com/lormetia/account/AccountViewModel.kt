/*
 * Holds the signed-in account's info, detail and VIP flag as LiveData for the UI. It reads them
 * from an AccountService looked up through ServiceLocator and sends purchase data to the backend
 * through ApiClient. Login trades a Firebase ID token or an OS account credential for a backend
 * user via loginByToken, then publishes the result; logout clears the service and both LiveData
 * values. Subscription checks ask the server about each billing purchase from
 * SubscriptionRepository and copy the answer into SubscriptionManager's local flag and the VIP
 * LiveData. Work launched in viewModelScope is cancelled when the ViewModel is cleared.
 */
package com.lormetia.account

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import com.google.android.gms.auth.api.identity.Identity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.subscription.SubscriptionRepository
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.analysis.report.CrashReporter
import com.lormetia.translate.lib.ext.runSafely
import com.lormetia.translate.lib.ext.showStringResourceToast
import com.lormetia.translate.ui.tool.getDeviceName
import com.lormetia.translate.ui.tool.getLocaleTag
import com.lormetia.translate.ui.tool.getVersionName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AccountService
import unnamed.ApiClient
import unnamed.AuthConfig
import unnamed.OsAccountResult
import unnamed.RuPurchase
import unnamed.RuPurchaseManager
import unnamed.RuPurchaseResult
import unnamed.ServiceLocator
import unnamed.appContext
import unnamed.logDebug
import unnamed.updateValue

class AccountViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Only checkSubscription assigns this, from the server's user in each response, so it stays
     * null until that check gets an answer; hasAccountChanged compares its email with the
     * service's current user.
     */
    var userInfo: UserInfo? = null
        private set

    private val _userInfoState = MutableLiveData<UserInfo?>()
    private val _userDetailState = MutableLiveData<UserDetail?>()
    private val _vipState       = MutableLiveData<Boolean>()
    /**
     * Both lookups run on first access and their result is cached, including a null one; with no
     * service every ?. call returns null and the method using it does nothing.
     */
    private val subscriptionService by lazy {
        ServiceLocator.get(SubscriptionRepository::class.java)
    }

    private val accountService by lazy {
        ServiceLocator.get(AccountService::class.java)
    }

    /**
     * Falls back to an empty string when no AccountService is registered; logEvent sends this
     * value as installId.
     */
    val id: String
        get() = accountService?.getInstallId() ?: ""

    val userInfoLiveData: LiveData<UserInfo?>    = _userInfoState
    val userDetailLiveData: LiveData<UserDetail?> = _userDetailState
    val vipLiveData: LiveData<Boolean>           = _vipState

    /**
     * Read from the service on every access, not from vipLiveData, so the two can disagree until
     * checkSubscription runs.
     */
    val isVip: Boolean get() = accountService?.isVipUser() ?: false
    val isLoggedIn: Boolean get() = accountService?.isLogin() ?: false

    /** 刷新 UserInfo */
    fun refreshUserInfo() {
        _userInfoState.updateValue(accountService?.getUserInfo())
    }

    /** 刷新 UserDetail */
    fun refreshUserDetail() {
        _userDetailState.updateValue(accountService?.getUserDetail())
    }

    /**
     * Publishes the cached info and detail, then resets VIP to false; only checkSubscription can
     * set it back to true. It ends by starting the purchase sync on the IO dispatcher.
     */
    fun init() {
        viewModelScope.launch {
            _userInfoState.updateValue(accountService?.getUserInfo())
            _userDetailState.updateValue(accountService?.getUserDetail())
            _vipState.updateValue(false)
            syncAllRuPurchase()
        }
    }

    /** 刷新用户详情 */
    fun updateUserDetail() {
        // Unlike refreshUserDetail, which posts the cached getUserDetail value on the caller's
        // thread, this calls queryUserDetail on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            _userDetailState.updateValue(accountService?.queryUserDetail())
        }
    }

    /** 判断账号是否变化 */
    fun hasAccountChanged(): Boolean {
        // True only when both users exist and their emails differ, for example a stored a@x
        // against a current b@x; with either user null it returns false.
        return accountService?.getUserInfo() != null && userInfo != null && userInfo?.email != accountService?.getUserInfo()?.email
    }

    fun login(
        callback: (() -> Unit)?
    ) {
        // Any exception from getting the Firebase user is logged and treated as no user; the task
        // is then null, no listener is attached and callback is never called.
        val currentUser: FirebaseUser? = try {
            FirebaseAuth.getInstance().currentUser
        }catch (e: Exception){
            Log.e("lbx_AccountViewModel","login failed ${e.message}")
            null
        }
        // Passing true forces Firebase to fetch a fresh ID token instead of returning a cached
        // one.
        val task = currentUser?.getIdToken(true)
        task?.addOnFailureListener {
            it.message
            // Error codes in logEvent mark the failing step: -3 for the Firebase token fetch, -4
            // for backend login, -5 for loading the user detail.
            CrashReporter.reportException("login_on_failed", "AccountViewModel", it, customKeys = mapOf("code" to "-3"))
            viewModelScope.launch {
                showStringResourceToast(R.string.login_failed_new)
                logEvent(appContext(), -3)
            }
        }
        task?.addOnSuccessListener { result ->
            val idToken = result.token
            // A null token ends the flow silently, without calling callback.
            if(idToken != null) {
                viewModelScope.launch(Dispatchers.IO) {
                    // The lambda is loginByToken's error handler. Even after it reports -4, the
                    // flow goes on to publish the possibly null user, load the detail and invoke
                    // callback on the main thread once both are posted.
                    val userInfo = accountService?.loginByToken(idToken, result.signInProvider) {
                        CrashReporter.reportException(
                            "login_on_failed",
                            "AccountViewModel",
                            it,
                            customKeys = mapOf("code" to "-4")
                        )
                        logEvent(appContext(), -4)
                    }
                    _userInfoState.updateValue(userInfo)
                    _userDetailState.updateValue(accountService?.loadUserDetail {
                        CrashReporter.reportException(
                            "login_on_failed",
                            "AccountViewModel",
                            it,
                            customKeys = mapOf("code" to "-5")
                        )
                        logEvent(appContext(), -5)
                    })
                    withContext(Dispatchers.Main) { callback?.invoke() }
                }
            }
        }
    }

    fun loginHTByOSAccount(
        result: OsAccountResult,
        callback: ((Boolean) -> Unit)?
    ) {
        // A missing credential or token returns at once without calling callback; the provider
        // comes from AuthConfig, not from the credential.
        val credential = result.credential
        val token = credential?.token ?: return
        val provider: String = AuthConfig.getInstance().provider
        viewModelScope.launch {
            // Set by the error handler after it calls callback(false), so the check below never
            // calls callback a second time. Success needs a user with a non-empty token: a user
            // whose token is "" yields false.
            var reported = false
            val userInfo =
                accountService?.loginByToken(token, provider) {
                    reported = true
                    callback?.invoke(false)
                    CrashReporter.reportException(
                        "login_on_failed",
                        "AccountViewModel",
                        it,
                        customKeys = mapOf("code" to "-4")
                    )
                    logEvent(appContext(), -4)
                }

            // Unlike login, this path calls callback before posting the user and never loads the
            // user detail.
            if (!reported) callback?.invoke(
                userInfo != null && !userInfo.token.isNullOrEmpty()
            )
            _userInfoState.updateValue(userInfo)
        }
    }


    /** 登出 */
    fun logout(activity: Activity?, googleClientSignOut: Boolean = false) {
        // The service is cleared before both LiveData values are nulled, but vipLiveData keeps its
        // last value. The Google Identity sign-out runs only when requested and an activity is
        // given.
        viewModelScope.launch {
            accountService?.clearLogin()
            _userInfoState.updateValue(null)
            _userDetailState.updateValue(null)
            if (googleClientSignOut && activity != null) {
                Identity.getSignInClient(activity).signOut()
            }
        }
    }

    fun checkSubscription() {
        viewModelScope.launch {
            val purchases = subscriptionService?.getSubPurchases()
            // With no purchases, a local flag still set to true triggers a service refresh when
            // the network is up; the local flag and VIP are then forced to false either way.
            if (purchases.isNullOrEmpty()) {
                //没有订阅，但本地记录是 true
                if (SubscriptionManager.instance.isLocalSubscribed()) {
                    appContext()?.let {
                        if (it.isNetworkAvailable()) {
                            refreshSubscriptionState()
                        }
                    }
                }
                setSubscriptionEnabled(false)
                _vipState.updateValue(false)
                return@launch
            }

            // Each purchase is queried with uid 0 and an empty user token. Every pass overwrites
            // the flag and VIP, so the last purchase decides: if the first returns status 1 and
            // the second returns 0, VIP ends false.
            for (purchase in purchases) {
                try {
                    purchase.packageName
                    purchase.products
                    purchase.purchaseToken
                    // An empty products list makes first() throw NoSuchElementException, which the
                    // catch below handles like any other failure.
                    val response = ApiClient.instance.apiService.querySubscription(
                        PaymentToken(
                            uid = 0L,
                            packageName = purchase.packageName,
                            productId = purchase.products.first(),
                            purchaseToken = purchase.purchaseToken,
                            provider = "google.com",
                            token = ""
                        )
                    )

                    // Overwritten on each pass, so after the loop it holds the user from the last
                    // response that succeeded.
                    userInfo = response.user

                    response.status
                    response.msg
                    userInfo

                    if (response.status == 1) {
                        setSubscriptionEnabled(true)
                        _vipState.updateValue(true)
                    }else{
                        //没有订阅，但本地记录是 true
                        if (SubscriptionManager.instance.isLocalSubscribed()) {
                            appContext()?.let {
                                if (it.isNetworkAvailable()) {
                                    refreshSubscriptionState()
                                }
                            }
                        }
                        setSubscriptionEnabled(false)
                        _vipState.updateValue(false)
                        Log.d("AccountViewModel","change ob vip false")
                    }

                } catch (e: Exception) {
                    // Any failure, including network errors, marks the subscription inactive for
                    // that pass.
                    Log.e("lbx_AccountViewModel", e.toString())
                    setSubscriptionEnabled(false)
                    _vipState.updateValue(false)
                }
            }

            // Posting the same detail object again makes observers run once more after a confirmed
            // subscription; this happens only when both the local flag and VIP are true.
            if(SubscriptionManager.instance.isLocalSubscribed() && _vipState.value == true){
                // 订阅有效，重新通知 UserDetail
                _userDetailState.updateValue(_userDetailState.value)
            }
        }
    }

    private fun setSubscriptionEnabled(enabled: Boolean) {
        SubscriptionManager.instance.setUserSubscribed(enabled)
    }

    /**
     * Returns whatever refreshState returns, or null when there is no service.
     */
    fun refreshSubscriptionState() = accountService?.refreshState(false)

    /**
     * Status stays -1 with an empty message when there is no service, no logged-in user or no
     * purchase list.
     */
    fun restoreSubscription(onFinish: (code: Int, msg: String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            var status = -1
            var msg = ""
            val purchases = subscriptionService?.getSubPurchases()
            val svc = accountService
            val userInfo = svc?.getUserInfo()

            if (svc != null && userInfo != null && purchases != null) {
                for (purchase in purchases) {
                    try {
                        purchase.packageName
                        purchase.products
                        purchase.purchaseToken

                        val response = ApiClient.instance.apiService.uploadSubscription(
                            PaymentToken(
                                uid = userInfo.uid,
                                packageName = purchase.packageName,
                                productId = purchase.products.first(),
                                purchaseToken = purchase.purchaseToken,
                                provider = "google.com",
                                token = userInfo.token
                            )
                        )

                        // Status and message come from the last upload that returned; a purchase
                        // that throws leaves the earlier values in place. Each status of 1 queries
                        // the user detail again.
                        status = response.status
                        msg = response.msg

                        if (status == 1) {
                            _userDetailState.updateValue(accountService?.queryUserDetail())
                        }
                    } catch (e: Exception) {
                        CrashReporter.reportException("restore_subscription_error", "AccountViewModel", e)
                        Log.e("lbx_AccountViewModel", e.toString())
                    }
                }
            }

            logDebug("restoreSubscription finish code:$status", "lbx_AccountViewModel")
            // The service state is refreshed on every exit path before onFinish runs on the main
            // thread.
            refreshSubscriptionState()

            withContext(Dispatchers.Main) {
                onFinish(status, msg)
            }
        }
    }

    fun syncAllRuPurchase(){
        viewModelScope.launch(Dispatchers.IO) {
            val purchases = RuPurchaseManager.getInstance().queryRuPurchases()

            // The upload result is not used further, so this sync runs only for its side effects
            // on the server and the purchase manager.
            if (purchases.isNullOrEmpty()) return@launch
            val updatePurchase = updateRuPurchase(purchases)
            updatePurchase?.status
            updatePurchase?.msg
        }
    }

    /**
     * 内部 catch Throwable
     */
    suspend fun updateRuPurchase(ruPurchaseList: List<RuPurchase>?): Response? {
        // A null list returns null, and runCatching turns any throwable from the upload into null
        // as well.
        ruPurchaseList ?: return null
        return runCatching { updatePurchaseImpl(ruPurchaseList) }.getOrNull()
    }

    /**
     * Returns null when no user is logged in. Otherwise each purchase is uploaded with the user's
     * uid and token; orderId becomes the purchase token, signature the purchase id and platform
     * the provider.
     */
    private suspend fun updatePurchaseImpl(ruPurchaseList: List<RuPurchase>): Response? = withContext(Dispatchers.IO) {
        val userInfo = accountService?.getUserInfo()
        runSafely { Log.e("AccountViewModel", "updatePurchaseImpl userInfo:${userInfo}") }
        if (userInfo == null) return@withContext null

        var lastResponse: Response? = null

        for (purchase in ruPurchaseList) {
            try {
                // 把 RuPurchase 转成 PaymentToken 供 API 使用
                val token = PaymentToken(
                    productId = purchase.productId,
                    purchaseToken = purchase.orderId.toString(),
                    purchaseId = purchase.signature,
                    uid = userInfo.uid,
                    packageName = purchase.packageName,
                    provider = purchase.platform,
                    token = userInfo.token
                )
                val response = ApiClient.instance.apiService.uploadPurchase(token)
                // The purchase manager is queried again after every attempt, whether the upload
                // succeeded or failed.
                RuPurchaseManager.getInstance().queryRuPurchases()
                response.subscriptions
                // The server's reply is not copied; any successful upload sets a fixed Response
                // with code 1000. With three purchases where only the second upload succeeds, the
                // result is still that 1000 response; if all fail it is null.
                lastResponse = Response(1000, "", null, null)
            } catch (e: Exception) {
                RuPurchaseManager.getInstance().queryRuPurchases()
                Log.e("AccountViewModel", "purchase error", e)
            }
        }
        lastResponse
    }

    /**
     * Null input and any throwable both give null, the same way updateRuPurchase does.
     */
    suspend fun verificationRuPurchaseResult(ruPurchase: RuPurchaseResult?): Response? {
        ruPurchase ?: return null
        return runCatching { verificationRuPurchaseResultImpl(ruPurchase) }.getOrNull()
    }

    private suspend fun verificationRuPurchaseResultImpl(ruPurchase: RuPurchaseResult): Response? = withContext(Dispatchers.IO) {
        val userInfo = accountService?.getUserInfo()
        runSafely { Log.e("AccountViewModel", "updatePurchaseImpl userInfo:${userInfo}") }
        if (userInfo == null) return@withContext null

        // Same mapping as the list upload, except that the provider is an empty string and no
        // purchase id is sent.
        val token = PaymentToken(
            purchaseToken = ruPurchase.orderId,
            uid = userInfo.uid,
            productId = ruPurchase.productId,
            packageName = ruPurchase.packageName,
            provider = "",
            token = userInfo.token
        )
        try {
            val response = ApiClient.instance.apiService.uploadPurchase(token)
            RuPurchaseManager.getInstance().queryRuPurchases()
            response.subscriptions
            // A successful upload gives the fixed 1000 Response; a failure is logged and gives
            // null.
            Response(1000, "", null, null)
        } catch (e: Exception) {
            RuPurchaseManager.getInstance().queryRuPurchases()
            Log.e("AccountViewModel", "purchase error", e)
            null
        }
    }

    /**
     * A null list is ignored. The uploads run in a launched coroutine, so this returns before any
     * of them finishes.
     */
    fun updatePurchasesSafely(purchases: List<Purchase>?) {
        purchases ?: return
        try {
            updatePurchaseImpl(purchases)
        } catch (e: Throwable) {
        }
    }

    private fun updatePurchaseImpl(purchaseList: List<Purchase>) {
        viewModelScope.launch(Dispatchers.IO) {
            val userInfo = accountService?.getUserInfo()
            runSafely { Log.e("lbx_AccountViewModel", "updatePurchaseImpl userInfo:${userInfo}") }
            if (userInfo == null) return@launch

            // Each purchase is uploaded on its own: a failed upload is logged and the loop moves
            // on, and the server's reply is not used.
            for (purchase in purchaseList) {
                purchase.packageName
                purchase.products
                purchase.purchaseToken
                val token = PaymentToken(
                    uid = userInfo.uid,
                    packageName = purchase.packageName,
                    productId = purchase.products.first(),
                    purchaseToken = purchase.purchaseToken,
                    provider = "google.com",
                    token = userInfo.token
                )
                try {
                    ApiClient.instance.apiService.uploadPurchase(token).subscriptions
                } catch (e: Exception) {
                    Log.e("AccountViewModel", "purchase error", e)
                }
            }
        }
    }

    /**
     * 安全调用更新订阅订单，内部 catch Throwable
     */
    fun updateSubscriptionPurchaseSafely(purchase: Purchase) {
        // Returns once the coroutine is launched; results arrive later through statusState and
        // userDetailLiveData.
        try {
            updateSubscriptionPurchaseImpl(purchase)
        } catch (e: Throwable) {
        }
    }

    private fun updateSubscriptionPurchaseImpl(purchase: Purchase) {
        viewModelScope.launch {
            // statusState goes to 0 first. With no user it becomes 1 and stops; a status of 1 from
            // the server refreshes the detail and then posts 1; any other status or exception
            // posts -1.
            _statusState.updateValue(0)
            purchase.packageName
            purchase.products
            purchase.purchaseToken
            val userInfo = accountService?.getUserInfo()
            runSafely { Log.e("lbx_AccountViewModel", "updateSubscriptionPurchaseImpl userInfo:${userInfo}") }
            if (userInfo == null) {
                _statusState.updateValue(1)
                return@launch
            }

            val token = PaymentToken(
                uid = userInfo.uid,
                packageName = purchase.packageName,
                productId = purchase.products.first(),
                purchaseToken = purchase.purchaseToken,
                provider = "google.com",
                token = userInfo.token
            )

            try {
                val response = ApiClient.instance.apiService.uploadSubscription(token)
                response.status
                response.msg
                if (response.status == 1) {
                    _userDetailState.updateValue(accountService?.queryUserDetail())
                    _statusState.updateValue(1)
                }else{
                    _statusState.updateValue(-1)
                    return@launch
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _statusState.updateValue(-1)
            }
        }
    }

    /**
     * Starts at 10 and is exposed as the same mutable flow, so outside code can change its value.
     */
    private val _counterFlow = MutableStateFlow(10)
    val counterFlow: MutableStateFlow<Int> = _counterFlow
    /**
     * Only updateSubscriptionPurchaseImpl writes these codes; 0 marks an upload in progress.
     */
    private val _statusState = MutableLiveData<Int>()  // 0 loading , 1 finish, -1 error
    val statusState: LiveData<Int> = _statusState


    /**
     * A null context skips tracking. Each event carries the error code, app version, device name,
     * locale tag, current time in milliseconds and the install id, under the login-failure event
     * id unless another is given.
     */
    fun logEvent(context: Context?, error: Int, eventId: String = "User_login_failed"){
        context?.let {
            val params = hashMapOf(
                "code" to error.toString(),
                "version" to getVersionName(it),
                "device" to getDeviceName(),
                "deviceLanguage" to getLocaleTag(),
                "timestamp" to System.currentTimeMillis().toString(),
                "installId" to id
            )
            EventTracker.trackEvent(it, eventId, params)
        }
    }

    companion object
}
