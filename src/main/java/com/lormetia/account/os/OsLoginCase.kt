/*
 * Adapts the PalmID SDK to the app's LoginCase contract. init checks on the IO dispatcher whether
 * the "tech.palm.id" package is installed, then builds a PalmID instance only when the OS version,
 * the device check and that package all pass. isPalmReady returns false and login does nothing
 * until init has built that instance. login forwards SDK results through PalmAuthCallback, which
 * logs each outcome and relays it to the optional caller callback.
 */
package com.lormetia.account.os

import android.content.Context
import android.os.Build
import com.transsion.palmsdk.PalmAuthParam
import com.transsion.palmsdk.PalmID
import com.transsion.palmsdk.data.PalmAuthResult
import com.lormetia.lib.base.activity.isTranssionDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LoginCallback
import unnamed.LoginCase
import unnamed.LoginOsParam
import unnamed.Logger4
import unnamed.PackageUtils
import unnamed.PalmConfig
import unnamed.PalmResultMapper

class OsLoginCase : LoginCase {

    companion object {
        private const val TAG = "OsLoginCase"
    }

    private var palmId: PalmID? = null
    /**
     * Set by init before the support check and read by isOsAccountSupported, so that check returns
     * false until init has run.
     */
    private var palmIdEnabled = false

    override fun isPalmReady(): Boolean {
        return palmId?.isLoggedIn() ?: false
    }

    override fun login(
        context: Context,
        loginOsParam: LoginOsParam,
        loginCallback: LoginCallback?
    ) {
        // Does nothing when palmId is null, so no callback fires if init never created the
        // instance.
        palmId?.login(context, loginOsParam.silentMode, PalmAuthCallback(loginCallback))
    }

    override suspend fun init(context: Context) {
        Logger4.logDebug(TAG, "init,")

        // Checking the installed packages is done off the main thread
        withContext(Dispatchers.IO) {
            palmIdEnabled = PackageUtils.isInstalled(context, "tech.palm.id")
        }

        if (!isOsAccountSupported()) {
            Logger4.logDebug(TAG, "init, is not Support OsAccount")
            return
        }

        // Stops repeated init calls from rebuilding the instance, though the package check above
        // still reruns each time.
        if (palmId != null) {
            Logger4.logDebug(TAG, "init, had init")
            return
        }

        palmId = PalmID.getInstance(context, PalmAuthParam
            .Builder()
            .setAppId("hi-translate")
            .setRedirectUri("")
            .setScopes(arrayOf(PalmConfig.SCOPE))
            .setLoginType(2)
            .enableForceLogin()
            .build()
        )

        Logger4.logDebug(TAG, "init, done.")
    }

    override fun isOsAccountSupported(): Boolean {
        // Needs API level 31 (Android 12) or newer.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && isTranssionDevice() && palmIdEnabled
    }

    override fun getAccountType(): String {
        return palmId?.let {
            "palm.tech"
        } ?: ""
    }

    private class PalmAuthCallback(
        private val loginCallback: LoginCallback?,
    ) : PalmID.LoginCallback {
        override fun onCancel() {
            Logger4.logWarn(TAG, "onCancel,")
            loginCallback?.onCancel()
        }

        override fun onError(errorCode: Int, errorMessage: String?) {
            Logger4.logError(TAG, "onFailure, errorCode:$errorCode, errorMessage:$errorMessage")
            loginCallback?.onFailure(errorCode, errorMessage)
        }

        override fun onSuccess(result: PalmAuthResult?) {
            Logger4.logInfo(TAG, "onSuccess, result = $result")
            // A null result is passed on as null instead of being mapped.
            loginCallback?.onSuccess(result?.let { PalmResultMapper.map(it) })
        }
    }

}
