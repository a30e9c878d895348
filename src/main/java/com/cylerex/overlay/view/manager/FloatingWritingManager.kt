/*
 * Keeps one WebSocket session for grammar correction and polishing requests on text that is
 * replaced through an accessibility node. connectWebSocket builds the connection config and
 * registers this object as listener. The send methods build requests through MessageBuilder on
 * MainScope, and onMessageReceived routes each reply by header name to text replacement, the
 * grammar or correction views, or the polish view. sourceText and taskId are shared by outgoing
 * requests and incoming replies, so a reply is judged against the most recent request. release
 * tears down the connection, the view and the stored node, and executeAction reconnects if it runs
 * after that.
 */
package com.cylerex.overlay.view.manager

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.cylerex.inner.overlay.service.AccessService
import com.cylerex.overlay.language.getSourceLanguage
import com.cylerex.overlay.language.getTargetLanguage
import com.cylerex.overlay.view.FloatingManager
import com.lormetia.lib.base.activity.getAppPackageName
import com.lormetia.lib.base.activity.getVersionName
import com.lormetia.lib.base.eventBus.GrammarEvent
import com.lormetia.translate.lib.ext.isDebugHost
import com.lormetia.translate.lib.ext.serverUrl
import com.lormetia.translate.ui.tool.getAppVersionName
import com.lormetia.translate.ui.tool.getOsInfo
import com.lormetia.translate.ui.tool.getTPackageName
import com.lormetia.translate.ui.tool.logMessage
import com.lormetia.translate.ui.tool.sendApiErrorBroadcast
import com.lormetia.translate.vo.LimitVO
import com.lormetia.translate.ws.ConnectionState
import com.lormetia.translate.ws.WSConfigBean
import com.lormetia.translate.ws.WebSocketManager
import java.util.UUID
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.AccountService
import unnamed.ActivityStack
import unnamed.AppEventBus
import unnamed.ConnectionListener
import unnamed.FloatingMachine
import unnamed.InstallIds
import unnamed.Logger4
import unnamed.MessageBuilder
import unnamed.PolishView
import unnamed.ServiceLocator
import unnamed.TokenStore
import unnamed.getDeviceIdentifier
import unnamed.isTimeoutCode

@SuppressLint("StaticFieldLeak")
class FloatingWritingManager(
    val context: Context,
    val scene: Int = 1,
)
    : ConnectionListener {

    companion object {}

    private val tag = "FloatingWritingManager"

    private val userService by lazy { ServiceLocator.getService(AccountService::class.java) }

    /**
     * Text of the latest request. A Correction reply is compared with it, the polish view reads it
     * through getToken, and a status-0 Correction_adpot reply writes it into the field.
     */
    private var sourceText = ""

    private var polishView: PolishView? = null

    /**
     * Target field for replacement. Only refreshNode sets it, and only with a non-null node.
     * release clears it.
     */
    private var nodeInfo: AccessibilityNodeInfo? = null

    /**
     * Each call replaces webSocketManager with a new instance. The listener is added before
     * connect so state changes during connecting reach onConnectState.
     */
    fun connectWebSocket() {
        webSocketManager = WebSocketManager()
        webSocketManager?.addListener(this)
        // The debug or production host is picked by isDebugHost, then passed through serverUrl.
        val wsUrl = serverUrl(if (isDebugHost()) {
            "wss://tws.grammar-service.example/v2/grammar/suggestion"
        } else {
            "wss://ws.grammar-service.example/v2/grammar/suggestion"
        })
        // xTraceId is a fresh UUID for each connection. Brand and device identifier fall back to
        // empty strings when null.
        val config = WSConfigBean(
            url = wsUrl,
            xInstallId = InstallIds.getInstallId(context = context),
            xAndroidVersion = getOsInfo(),
            xBrand = Build.BRAND ?: "",
            xMcc = getDeviceIdentifier(context) ?: "",
            xVersionName = context.getAppVersionName(),
            xTraceId = UUID.randomUUID().toString()
        )
        webSocketManager?.connect(config)
    }

    /**
     * Stays null until connectWebSocket and is set back to null by release. executeAction treats
     * null as the signal to reconnect.
     */
    private var webSocketManager: WebSocketManager? = null

    val appLabel by lazy { context.getVersionName() }

    private val appName by lazy { context.getAppPackageName() }

    val packageName by lazy { context.getTPackageName() }

    @SuppressLint("ConfigurationScreenWidthHeight")
    fun isActive() = polishView?.isShowing() == true

    fun onConfigurationChanged(newConfig: Configuration) {
        Logger4.log(tag, "onConfigurationChanged")
        polishView?.onConfigurationChanged(newConfig)
    }


    private val scope by lazy { MainScope() }

    /**
     * Joins the request arguments with app label, user uid and token, app name, package name,
     * install id and the selected polish style. With no user info, uid and token become the text
     * "null", because toString is called on a nullable value.
     */
    fun buildMessage(
        headerName: String,
        sourceLanguage: String,
        targetLanguage: String,
        text: String,
        sceneType: Int,
        taskId: String
    ): String {
        return MessageBuilder.buildMessage(
            headerName,
            sourceLanguage,
            targetLanguage,
            text,
            sceneType,
            appLabel,
            userService?.getUserInfo()?.uid.toString(),
            userService?.getUserInfo()?.token.toString(),
            appName,
            packageName,
            InstallIds.getInstallId(context),
            polishView?.getSelectedStyleName() ?: "Passion",
            taskId
        )
    }

    /**
     * A null node is ignored, so the previously stored node stays the replacement target.
     */
    fun refreshNode(nodeInfo: AccessibilityNodeInfo?) {
        Logger4.log(tag, "refreshNode nodeInfo:${nodeInfo == null}")
        if (nodeInfo == null) {
            return
        }
        this.nodeInfo = nodeInfo
    }

    /**
     * After this, executeAction will open a new connection on its next call, because
     * webSocketManager is null.
     */
    fun release() {
        val className = ActivityStack.instance.getTopActivity()?.javaClass?.name
        Logger4.log(tag, "release activity:$className")
        Logger4.log(tag, "release disconnect")
        webSocketManager?.disconnect()
        webSocketManager?.removeListener(this)
        webSocketManager = null
        polishView?.dismiss()
        polishView = null
        nodeInfo = null
    }

    /**
     * Id of the latest request. A Correction reply whose task_id differs is ignored. The replace
     * message reuses this id rather than making a new one.
     */
    private var taskId = ""

    fun sendCorrection(text: String) {

        // Scene type 200 is the same value the replace message uses.
        sendMessage("Correction", text, 200)
    }

    /**
     * Sends the accepted text as Correction_adpot under the current taskId. It stores that text in
     * sourceText first, so a status-0 reply writes this text into the field. Exceptions are caught
     * and printed.
     */
    fun sendGrammarCorrectionReplaceMessage(replayText: String) {
        scope.launch {
            try {
                sourceText = replayText
                val sourceLanguage = context.getSourceLanguage()
                val targetLanguage = context.getTargetLanguage()

                val message = buildMessage(
                    "Correction_adpot",
                    sourceLanguage,
                    targetLanguage,
                    replayText,
                    200,
                    taskId
                )
                Logger4.log(tag, "sendGrammarCorrectionReplaceMessage ${webSocketManager == null} taskId:$taskId message:$message ")
                val sendMessage = webSocketManager?.sendMessage(message)
                Logger4.log(tag, "sendGrammarCorrectionReplaceMessage ${webSocketManager == null} taskId:$taskId $sendMessage")
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Every call makes a new taskId, so a reply to any earlier request fails the task_id check.
     * The id is assigned inside the coroutine, on the main thread.
     */
    fun sendMessage(headerName: String, text: String, sceneType: Int) {
        scope.launch {
            taskId = MessageBuilder.generateTaskId()
            sourceText = text
            val sourceLanguage = context.getSourceLanguage()
            val targetLanguage = context.getTargetLanguage()

            val message = buildMessage(headerName, sourceLanguage, targetLanguage, text, sceneType, taskId)
            Logger4.log(tag, "sendMessage ${webSocketManager == null} taskId:$taskId message:$message")
            val sendMessage = webSocketManager?.sendMessage(message)
            Logger4.log(tag, "sendMessage ${webSocketManager == null} taskId:$taskId $sendMessage")
        }
    }

    /**
     * The id goes only to the polish view. It does not change the taskId field.
     */
    fun startPolishing(text: String, id: String) {
        sourceText = text
        showPolish(id)
    }

    override fun onMessageReceived(message: String) {
        Logger4.log(tag, "onMessageReceived taskId:$taskId message:$message")
        // Parsing and dispatch run on the main thread, not on the WebSocket callback
        // thread.
        scope.launch {
            // If parsing yields null, headerName is null and the message falls through to the
            // polish view branch.
            val wsBean = MessageBuilder.parseWsBean(message)
            val headerName = wsBean?.header?.name
            // A missing status becomes -1, which matches no case below.
            val status = wsBean?.header?.status ?: -1
            if ("Correction_adpot" == headerName) {
                when (status) {
                    // Status 0 means the accepted text can be applied, so sourceText, set by
                    // sendGrammarCorrectionReplaceMessage, is written into the field.
                    0 -> {
                        if (scene == 2) {
                            FloatingWritingAndTranslatingManager.instance.executeAction(sourceText)
                        } else {
                            executeAction(sourceText)
                        }
                    }

                    // Limit or error statuses are broadcast with the payload's try type and limit
                    // count. Other statuses are dropped.
                    1002, 1003, 1010 -> context.sendApiErrorBroadcast(
                        status,
                        LimitVO(
                            wsBean?.payload?.try_type,
                            wsBean?.payload?.limit_count,
                        )
                    )
                }
            } else if ("Correction" == headerName) {
                wsBean?.header?.let { header ->
                    if (header.task_id == taskId) {
                        // A timeout status still goes on to show whatever payload arrived.
                        if (isTimeoutCode(header.status) || header.status == 0) {
                            if (header.name == "Correction") {
                                val size = wsBean.payload?.questions?.size ?: 0
                                val corrected = wsBean.payload?.corrected ?: ""
                                val hasQuestions = size > 0

                                logMessage("sourceText==$sourceText==size==${sourceText.length}---corrected==$corrected==size==${corrected.length}")
                                // True only when a non-empty correction differs from the request.
                                // For example, sourceText "she go" with corrected "she goes" gives
                                // true, while an empty or identical corrected gives false.
                                val needGrammarCorrection =
                                    if (corrected.isNotEmpty() && sourceText != corrected) {
                                        true
                                    } else
                                        false


                                // In scene 2 the event is posted whether or not there are
                                // questions or a correction.
                                if (scene == 2) {
                                    AppEventBus.getDefault().post(GrammarEvent().apply {
                                        this.status = status;
                                        this.needGrammarCorrection = needGrammarCorrection
                                        this.grammarSource = sourceText
                                        this.grammarResult = wsBean.payload;
                                    });
                                } else if (hasQuestions) {
                                    FloatingManager.instance.showGrammarView(
                                        0,
                                        status,
                                        sourceText,
                                        sourceText,
                                        wsBean.payload
                                    )
                                } else if (needGrammarCorrection) {
                                    FloatingManager.instance.showCorrectionView(
                                        status,
                                        sourceText,
                                        wsBean.payload
                                    )
                                } else {
                                    // No questions and no change, so any grammar view is hidden.
                                    FloatingManager.instance.hideGrammarView()
                                }


                            }
                        }
                    }
                }
            } else {
                // Every other header goes to the polish view. If no view exists, the message is
                // dropped.
                polishView?.onMessage(wsBean)
            }
        }
    }

    /**
     * Only logs state changes. Reconnection is not started from here.
     */
    override fun onConnectState(state: ConnectionState) {
        Logger4.log(tag, "onConnectState state:$state")
        when (state) {
            is ConnectionState.Connected -> {
                Logger4.log(tag, "onConnectState 连接成功了")
            }

            is ConnectionState.Connecting -> {
                Logger4.log(tag, "onConnectState 正在连接中-------")
            }

            is ConnectionState.Reconnecting -> {
                Logger4.log(tag, "onConnectState 重新连接中-------")
            }

            is ConnectionState.Disconnected -> {
                Logger4.log(tag, "onConnectState 断开连接了-------")
            }

            is ConnectionState.Error -> {
                Logger4.log(tag, "onConnectState onFailure---${state.throwable.message}----")
                state.throwable.printStackTrace()
            }
        }
    }

    /**
     * The view is created once and reused until clear nulls it. Its callbacks read sourceText when
     * they are called, not when the view is created.
     */
    fun showPolish(taskId: String): Boolean {
        if (polishView == null) {
            polishView = PolishView(context, object : TokenStore {

                // Sends a polish request with the current sourceText under a new taskId.
                override fun saveToken(headerName: String, sceneType: Int) {
                    sendMessage(headerName, sourceText, sceneType)
                }

                // Shows the floating view again only in the idle, light or dark powered states. It
                // then removes the view and clears it, so the next showPolish builds a new one.
                override fun clear() {
                    val currentState = FloatingMachine.getCurrentState()
                    Logger4.log(tag, "exitPolish IPolishCallBack ${webSocketManager == null} state:$currentState")
                    if (currentState == FloatingMachine.FloatingState.PoweredState.IdleState || currentState == FloatingMachine.FloatingState.PoweredState.LightState
                        || currentState == FloatingMachine.FloatingState.PoweredState.DarkState
                    ) {
                        FloatingManager.instance.setFloatingVisible(true)
                    }
                    polishView?.removeView()
                    polishView = null
                }

                // Applies the chosen polished text, through the combined manager in scene 2.
                override fun setToken(text: String) {
                    if (scene == 2) {
                        FloatingWritingAndTranslatingManager.instance.usePolishing(text)
                    } else {
                        executeAction(text)
                    }
                }

                override fun getToken() = sourceText

            })
        }
        // The floating view is hidden before the polish view is shown. It comes back only through
        // clear.
        FloatingManager.instance.setFloatingVisible(false)
        // Returns false when the view is null or show does not report success.
        return polishView?.show(sourceText, taskId) == true
    }

    // 替换文本
    fun executeAction(text: String) {
        try {
            Logger4.log(tag, "executorAction ${webSocketManager == null} text:$text")
            if (webSocketManager == null) {
                connectWebSocket()
            }

            if (nodeInfo != null) {
                Logger4.log(tag, "executorAction 1 text:$text")
                FloatingManager.instance.executeTextReplace(nodeInfo!!, text)
            } else {
                Logger4.log(tag, "executorAction 2 text:$text")
                AccessService.startServiceForRefreshNodeDefault(context, 1, text)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
