/*
 * Client-side wrapper around a bound speech service: the companion binds the service, waits for
 * the connection and tracks whether it is still alive, while each ASRProxy object opens an engine
 * and streams audio through that shared binder. startService has to succeed before init, because
 * init returns false while serviceConnected is false. init stores the engine id the service
 * returns in the shared instances map, keyed by the proxy object, and sendData and deInit read it
 * from there. Connection, disconnection and binder death are passed to every registered
 * SpeechServiceCallback through onResult, and the service is unbound only when no callbacks
 * remain.
 */
package com.transsion.aicore.speech.client

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import unnamed.SpeechServiceCallback

class ASRProxy {

    /**
     * ASR初始化
     * @param engineType Int
     * @param engineConfig EngineConfig
     * @param aSRProxyCallbackInterface AsrProxyCallback
     * @return Boolean
     */
    fun init(
        engineType: Int,
        engineConfig: EngineConfig,
        aSRProxyCallbackInterface: AsrProxyCallback,
    ): Boolean {
        Log.i(TAG, "asrProxyInit: $serviceConnected, engineType: $engineType, engineConfig: $engineConfig")
        try {
            if (!serviceConnected) return false
            // A null speechService makes the elvis branch return false, and an exception from the
            // remote call goes to the catch and also ends in false.
            val proxyId =
                speechService?.initEngine(engineType, engineConfig, aSRProxyCallbackInterface) ?: return false
            // Entries are keyed by this proxy object, so a second init on the same object replaces
            // only its ASR id; for example, init returning 7 and then 9 leaves asrProxyId at 9.
            val instance = instances[this]
            if (instance == null) {
                instances[this] = SpeechInstance(asrProxyId = proxyId)
            } else {
                instance.asrProxyId = proxyId
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * ASR反初始化
     * @param forceStop Boolean
     */
    fun deInit(forceStop: Boolean) {
        Log.i(TAG, "asrProxyDeInit: $serviceConnected, forceStop: $forceStop")
        try {
            // The entry is removed first, so a repeated deInit finds nothing and returns without
            // calling the service, and sendData can no longer find the id.
            val recordServiceId = instances.remove(this)?.asrProxyId ?: return
            speechService?.setRecording(recordServiceId, forceStop)
        } catch (e: Throwable) {
            Log.e(Companion.javaClass.simpleName, e.message, e)
        }
    }

    /**
     * 向ASR引擎发送数据
     * @param state Int
     * @param id String?
     * @param audioFrame ByteArray?
     */
    fun sendData(state: Int, id: String?, audioFrame: ByteArray?) {
        // This check sits outside the try, so frames sent while disconnected are dropped silently.
        if (!serviceConnected) return
        try {
            // Frames sent before init, or after deInit has removed the entry, are dropped because
            // no id is found.
            val proxyId = instances[this]?.asrProxyId ?: return
            speechService?.feedAudio(proxyId, state, id, audioFrame)
        } catch (e: Throwable) {
            Log.e(Companion.javaClass.simpleName, e.message, e)
        }
    }

    /**
     * Per-proxy record of the ids the service returned; this class writes and reads only
     * asrProxyId, and the other two stay at their default of 0 here.
     */
    data class SpeechInstance(
        var asrProxyId: Int = 0,
        var ttsProxyId: Int = 0,
        var nmtProxyId: Int = 0
    )

    companion object {
        const val STATE_INIT = 1
        const val STATE_READY = 2

        private const val TAG = "LibSpeech"
        /**
         * Runs when the service process dies: every callback gets failValue (-1), the connected
         * flag is cleared, and a startService still waiting on the latch is released so it returns
         * false instead of waiting out the timeout.
         */
        private val deathRecipient = object : IBinder.DeathRecipient {
            override fun binderDied() {
                try {
                    Log.i(TAG, "AICoreSpeechService Binder dead")
                    callbacks.forEach {
                        it?.onResult(ResultCode().failValue, "binderDied")
                    }
                    serviceConnected = false
                    connectLatch?.countDown()
                    speechService?.asBinder()?.unlinkToDeath(this, 0)
                } catch (e: Throwable) {
                    Log.e(Companion.javaClass.simpleName, e.message, e)
                }
            }
        }

        /**
         * Shared by all ASRProxy objects; ConcurrentHashMap lets init, sendData and deInit touch
         * it from different threads without extra locking.
         */
        private val instances = ConcurrentHashMap<Any, SpeechInstance>()
        /**
         * The copy-on-write set lets the forEach loops in the connection and death callbacks
         * iterate a snapshot while entries are added or removed, and a callback registered twice
         * is stored once.
         */
        private val callbacks = CopyOnWriteArraySet<SpeechServiceCallback?>()
        /**
         * Volatile because it is written on the connection-callback thread and read by callers
         * that do not hold the companion lock.
         */
        @Volatile
        private var serviceConnected = false
        /**
         * Recreated on each connect attempt and counted down by connect, disconnect or binder
         * death to end the wait in startService.
         */
        private var connectLatch: CountDownLatch? = null
        private var speechService: SpeechInterface? = null
        private var bound = false
        private var serviceConnection: ServiceConnection? = null



        fun runDirectly(runnable: Runnable) {
            runnable.run()
        }

        /**
         * 获取asr引擎配置
         *
         * @param language String
         * @param queryType String?
         */
        fun getEngineConfig(language: String, queryType: String?): EngineConfig? {
            try {
                // Returns null when not connected or when the remote call throws.
                return speechService?.queryConfig(language,queryType)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * okValue (1) and failValue (-1) are fixed; code starts at 0 and is the value that success
         * notifications send.
         */
        class ResultCode {
            var code: Int = 0

            val okValue: Int
                get() = 1

            val failValue: Int
                get() = -1
        }

        class StatusPair {
            val first: Int
                get() = 1
            val second: Int
                get() = 2
        }
        class StatusTriple {
            val first: Int
                get() = 1
            val second: Int
                get() = 2
            val third: Int
                get() = 3
        }

        /**
         * 绑定speech服务并等待连接(最多8秒)
         * @param context
         * @param callback
         * @return 服务是否已连接
         */
        @Synchronized
        fun startService(context: Context, callback: SpeechServiceCallback?): Boolean {
            Log.i(TAG, "startService: $serviceConnected")
            if (callback != null) {
                callbacks.add(callback)
            }
            if (!serviceConnected) {
                // A direct executor runs the connection callbacks on the thread that delivers them
                // instead of posting them to the main thread, so they can release the latch while
                // the caller is blocked below.
                val serialExecutor = Executor { runnable: Runnable -> runDirectly(runnable) }
                connectLatch = CountDownLatch(1)
                // A binding left over from a connection that has since died is released before
                // binding again; an IllegalArgumentException from an already-unbound connection is
                // logged and ignored.
                if (bound && serviceConnection != null) {
                    try {
                        context.unbindService(serviceConnection!!)
                    } catch (e: IllegalArgumentException) {
                        Log.e(TAG, e.message, e)
                    }
                    bound = false
                }
                serviceConnection = SpeechServiceConnection()
                val intent = Intent()
                intent.setClassName("com.transsion.aicore.speech", "com.transsion.aicore.speech.AICoreSpeechService")
                // bound records whether the bind request was accepted, not whether the service has
                // connected yet.
                bound = context.bindService(intent, Context.BIND_AUTO_CREATE, serialExecutor, serviceConnection!!)
                if (bound) {
                    if (!serviceConnected) {
                        // Blocks for up to 8 seconds while holding the companion lock; a timeout
                        // raises no error, so a false return just means the service did not
                        // connect in time.
                        connectLatch?.await(8000, TimeUnit.MILLISECONDS)
                    }
                } else {
                    serviceConnected = false
                }
            } else callback?.onResult(ResultCode().code, "onServiceConnected")
            return serviceConnected
        }

        @Synchronized
        fun stopService(context: Context) {
            // Passing null removes nothing, so the service is unbound only if no callbacks are
            // registered.
            removeCallbackAndStop(context, null)
        }

        @Synchronized
        fun removeCallbackAndStop(context: Context, callback: SpeechServiceCallback?) {
            try {
                if (callback != null) {
                    callbacks.remove(callback)
                }
                Log.i(TAG,"stopService,mCallbacks.size:" + callbacks.size)
                // While other registered clients remain, the binding stays in place; teardown
                // happens only for the last one.
                if (callbacks.isEmpty()) {
                    serviceConnected = false
                    if (bound && serviceConnection != null) {
                        context.unbindService(serviceConnection!!)
                        bound = false
                    }
                    // Unlinking before dropping the reference stops the death recipient from
                    // firing for a binder this client has released.
                    speechService?.asBinder()?.unlinkToDeath(deathRecipient, 0)
                    speechService = null
                    serviceConnection = null
                }
            } catch (e : Throwable) {
                Log.e(javaClass.simpleName, e.message, e)
            }
        }

        class SpeechServiceConnection: ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                Log.i(TAG, "AICoreSpeechService onServiceConnected")
                // The flag is set before linkToDeath so that a RemoteException there can clear it
                // again before the latch is released.
                serviceConnected = true
                speechService = SpeechInterface.SpeechInterfaceStub.asInterface(binder)
                try {
                    binder?.linkToDeath(deathRecipient, 0)
                } catch (e: RemoteException) {
                    Log.e(TAG, e.message, e)
                    serviceConnected = false
                    callbacks.forEach() {
                        it?.onResult(ResultCode().failValue, "binderDied:${e.message}")
                    }
                } finally {
                    // Counting down in finally releases the waiter in startService whether or not
                    // linking succeeded.
                    connectLatch?.countDown()
                }
                if (serviceConnected) {
                    callbacks.forEach {
                        it?.onResult(ResultCode().code , "onServiceConnected")
                    }
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                Log.i(TAG, "AICoreSpeechService onServiceDisconnected")
                serviceConnected = false
                callbacks.forEach {
                    // Disconnection is reported with okValue (1), which differs from the -1 sent
                    // on binder death and link failure.
                    it?.onResult(ResultCode().okValue , "onServiceDisconnected")
                }
                connectLatch?.countDown()
            }
        }
        /**
         * Fixed event codes exposed as getters, in groups of 1 to 4, 101 to 107, 201 to 203 and
         * 301 to 304.
         */
        class SpeechEventCodes {
            val typeOne: Int
                get() = 1
            val typeTwo: Int
                get() = 2
            val typeThree: Int
                get() = 3
            val typeFour: Int
                get() = 4

            val eventStart: Int
                get() = 101
            val eventResult: Int
                get() = 102
            val eventPartial: Int
                get() = 103
            val eventFailed: Int
                get() = 104
            val eventFinal: Int
                get() = 105
            val eventPause: Int
                get() = 106
            val eventResume: Int
                get() = 107

            val eventStop: Int
                get() = 201
            val eventError: Int
                get() = 202
            val eventTimeout: Int
                get() = 203

            val eventCancel: Int
                get() = 301
            val eventReady: Int
                get() = 302
            val eventDone: Int
                get() = 303
            val eventClose: Int
                get() = 304
        }
    }
}
