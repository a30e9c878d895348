/*
 * Talks to an IOverlayService in another package through one-shot bindings. Each public entry
 * point binds, makes one remote call in onServiceConnected, reports a Boolean through
 * TranslateResultCallback and then unbinds its own connection. The private bindService helper
 * first checks through isServiceInstalled that the target package exports the service class named
 * by AidlServiceNames.className. If it does not, the helper reports false without binding. The
 * bind Intent targets that package with the action "<pkg>.overlay" and carries the app key and
 * secret from GlobalTranslateApi plus the caller's package name.
 */
package com.cylerex.inner.overlay.aidl

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.IBinder
import com.cylerex.open.global.GlobalTranslateApi
import unnamed.DebugLogger
import unnamed.IOverlayService
import unnamed.TranslateResultCallback

/**
 * Reports false through the callback for each failure that happens before a connection exists. On
 * success it reports nothing, and the result comes later from the connection's onServiceConnected
 * or onServiceDisconnected.
 */
private fun bindService(
    context: Context,
    pkg: String?,
    callback: TranslateResultCallback?,
    connection: ServiceConnection
) {

    // A null or empty pkg returns before isServiceInstalled runs, which lets pkg be smart-cast to
    // non-null there. The logged number is 1 for that case and 2 when the package does not export
    // the expected service.
    if (pkg.isNullOrEmpty() || !isServiceInstalled(context, pkg)) {
        DebugLogger.debug(
            "AIDLService",
            "isServiceInstalled bindService ${if (pkg.isNullOrEmpty()) 1 else 2} pkg:$pkg"
        )
        callback?.onResult(false)
        return
    }
    //绑定服务
    val intent = Intent()
    // setPackage limits resolution to the target package, so the action is only matched against
    // services declared in that package.
    intent.setPackage(pkg)
    // For a pkg of "a.b" the action is "a.b.overlay".
    intent.action = "$pkg.overlay"
    intent.putExtra("app_key", GlobalTranslateApi.getAppKey())
    intent.putExtra("app_secret", GlobalTranslateApi.getAppSecret())
    intent.putExtra("referrener", context.packageName)
    DebugLogger.debug("AIDLService", "bindService: pkg:$pkg")

    try {
        // A false return from bindService, or an exception, reports failure.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) callback?.onResult(false)
    } catch (e: Exception) {
        e.printStackTrace()
        callback?.onResult(false)
    }
}


/**
 * Delivers code and message to the overlay service in pkg by calling its callback method once,
 * then reports true if nothing threw. If asInterface returns null, the safe call skips the remote
 * call without throwing, so true is still reported.
 */
fun Context.sendCallback(
    code: Int,
    message: String?,
    pkg: String?,
    callback: TranslateResultCallback?
) {
    DebugLogger.info(
        "AIDLService",
        "callback:code:$code, msg:$message, pkg:$pkg"
    )

    // This connection is unbound once the callback result is sent.
    bindService(this, pkg, callback, object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            DebugLogger.debug("AIDLService", "onServiceConnected:$name")
            try {
                IOverlayService.Stub.asInterface(binder)?.callback(code, message)
                callback?.onResult(true)
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.onResult(false)
            }
            // Unbinding with this works because this is the same anonymous connection object that
            // was passed to bindService.
            this@sendCallback.unbindService(this)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            DebugLogger.debug("AIDLService", "onServiceDisconnected:$name")
            // A disconnect reports false; the binding is released on connect, so this does not
            // follow a reported true.
            callback?.onResult(false)
        }
    })
}


/**
 * 服务是否已导出（exported）
 */
fun Context.isServiceExported(pkg: String, serviceName: String): Boolean {
    // Looks up the package with GET_SERVICES and returns true only if a service whose fully
    // qualified name equals serviceName has exported set. An unknown package or any other
    // exception is caught and yields false.
    try {
        val packageManager = this.packageManager
        val info = packageManager.getPackageInfo(pkg, PackageManager.GET_SERVICES)
        val services = info.services
        // info.services is null when the package declares no services, and that case also ends in
        // false.
        if (services != null) for (service in services) {
            if (service.exported && service.name == serviceName) return true
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

/**
 * 服务是否已安装
 */
fun isServiceInstalled(
    context: Context,
    pkg: String,
    serviceName: String = AidlServiceNames.className
): Boolean {
    // Here "installed" means exported under the given name, so a service that is declared but not
    // exported counts as not installed.
    return context.isServiceExported(pkg, serviceName)
}


/**
 * Binds to a fixed package and reports a status read from its service. If the service is not
 * ready, the result is false. If it is ready and translating, the result is isTranslateActive. If
 * it is ready but not translating, the result is also isTranslateActive, unless the caller's
 * package is in ExcludedPackages, in which case it is false.
 */
fun Context.startGlobalTranslate(
    callback: TranslateResultCallback?
) {
    // When this context is the fixed package itself, no binding is made and false is reported at
    // once.
    if ("com.lormetia.translate" != packageName) {
        try {
            bindService(this, "com.lormetia.translate", callback,
                object : ServiceConnection {
                    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                        DebugLogger.debug("AIDLService-ScreenShot", "onServiceConnected:$name")
                        val og = IOverlayService.Stub.asInterface(binder)
                        if (og != null) {
                            try {
                                if (og.isServiceReady) {
                                    //服务正在运行
                                    if (og.isTranslating) { //正在翻译
                                        callback?.onResult(og.isTranslateActive)
                                    } else {
                                        val pkg = this@startGlobalTranslate.packageName
                                        // An empty or null caller name counts as not excluded.
                                        // Only a name listed in ExcludedPackages.packages forces
                                        // false.
                                        if (pkg.isNullOrEmpty() || pkg !in ExcludedPackages.packages) {
                                            callback?.onResult(og.isTranslateActive)
                                        } else {
                                            callback?.onResult(false)
                                        }
                                    }
                                } else { //服务未启动
                                    callback?.onResult(false)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                callback?.onResult(false)
                            }
                        } else {
                            callback?.onResult(false)
                        }
                        // Unbinding runs on every path after a result is reported, including the
                        // path where asInterface returned null.
                        this@startGlobalTranslate.unbindService(this)
                    }

                    override fun onServiceDisconnected(name: ComponentName?) {
                        DebugLogger.debug(
                            "AIDLService-ScreenShot",
                            "onServiceDisconnected:$name"
                        )
                        callback?.onResult(false)
                    }
                })
        } catch (e: SecurityException) {
            e.printStackTrace()
            callback?.onResult(false)
        }
    } else {
        DebugLogger.debug(
            "AIDLService-ScreenShot",
            "startGlobalTranslate 不用启动  com.cylerex.inner.overlay.aidl.FullTranslateService"
        )
        callback?.onResult(false)
    }
}


/**
 * Asks the fixed package's service to stop translating. The self-package check and the
 * unbind-after-result flow are the same as in startGlobalTranslate.
 */
fun Context.stopFullTranslate(
    callback: TranslateResultCallback?
) {
    if ("com.lormetia.translate" != packageName) {
        try {
            bindService(this, "com.lormetia.translate", callback,
                object : ServiceConnection {
                    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                        DebugLogger.debug("AIDLService", "stopFullTranslate, onServiceConnected:$name")
                        val og = IOverlayService.Stub.asInterface(binder)
                        if (og != null) {
                            // The callback receives the remote stopTranslate() result as returned,
                            // or false when the remote call fails.
                            try {
                                callback?.onResult(og.stopTranslate())
                            } catch (e: Exception) {
                                e.printStackTrace()
                                callback?.onResult(false)
                            }
                        } else {
                            callback?.onResult(false)
                        }
                        // The connection is released whether stopTranslate succeeded, threw, or
                        // could not be reached.
                        this@stopFullTranslate.unbindService(this)
                    }

                    override fun onServiceDisconnected(name: ComponentName?) {
                        DebugLogger.debug(
                            "AIDLService",
                            "stopFullTranslate, onServiceDisconnected:$name"
                        )
                        callback?.onResult(false)
                    }
                })
        } catch (e: SecurityException) {
            e.printStackTrace()
            callback?.onResult(false)
        }
    } else {
        callback?.onResult(false)
    }
}
