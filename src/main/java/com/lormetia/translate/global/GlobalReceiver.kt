/*
 * A process-wide receiver object that takes in-process broadcasts from the overlay: it logs
 * analytics events, copies text to the clipboard, opens result pages and refreshes the
 * notification. It also holds flags for the installed feature modules and the floating ball.
 * registerReceiverOn subscribes it through LocalBroadcastManager. onReceive returns at once and
 * hands each intent to a coroutine on the shared main scope. The volatile flags are written by
 * checkOfflineInstallState and markFloatingOpened, and volatile makes those writes visible to
 * other threads.
 */
package com.lormetia.translate.global

import android.app.Application
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.startup.AppInitializer
import com.cylerex.overlay.view.isFloatingEnabled
import com.cylerex.translate.notification.NotificationManager
import com.lormetia.translate.App
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.initializer.FeatureModules
import com.lormetia.translate.initializer.FeaturesInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The app-wide receiver of the overlay's local broadcasts (analytics, copy, result clicks,
 * notification refresh), the clipboard watcher and the holder of the installed-feature state.
 */
object GlobalReceiver : BroadcastReceiver() {

    /**
     * A main-dispatcher scope, so broadcast handling and notification refreshes run on the UI
     * thread after onReceive has already returned.
     */
    val coroutineScope: CoroutineScope = MainScope()

    /**
     * Stays unset until assigned from outside; read it through getInitializer, because reading an
     * unset lateinit throws.
     */
    lateinit var initializeHandler: Initialize

    var notificationManager: NotificationManager? = null

    /**
     * Volatile so a write on one thread is seen by readers on another without locking.
     */
    @Volatile
    var handBookIsInstalled = false

    @Volatile
    var offlineIsInstalled = false

    /**
     * Two read paths for the same flag. On the JVM this property's getter is also named
     * isOfflineInstalled(), so the function below needs its own JvmName to avoid a signature
     * clash.
     */
    val isOfflineInstalled: Boolean
        get() = offlineIsInstalled

    @JvmName("isOfflineInstalledNow")
    fun isOfflineInstalled(): Boolean = offlineIsInstalled

    /** Set once the floating ball was switched on from the dashboard. */
    @Volatile
    var floatingOpened = false
        /**
         * Only markFloatingOpened sets this, and only to true.
         */
        private set

    /**
     * Holds the one listener added, so addClipboardListenerOn can tell it has already run.
     */
    private var clipboardListener: ClipboardManager.OnPrimaryClipChangedListener? = null

    /**
     * Returns null instead of throwing UninitializedPropertyAccessException while the handler is
     * unset.
     */
    fun getInitializer(): Initialize? = if (::initializeHandler.isInitialized) initializeHandler else null

    /** Sets everything up, the page translation that other apps bind to among it; called once from the application's worker init. */
    suspend fun register(app: Application) {
        // initBlock may suspend and finishes before initFullTranslate starts.
        initBlock(app)
        app.initFullTranslate()
    }

    /**
     * LocalBroadcastManager delivers only broadcasts sent inside this process. The last three
     * actions have no branch of their own in receiveOn and fall through to handleOverlayIntent.
     */
    fun registerReceiverOn(context: Context) {
        val filter = IntentFilter().apply {
            addAction("ACTION_DATA_ANALYSIS")
            addAction("BROADCAST_ACTION_CLIPBOARD_TEXT")
            addAction("BROADCAST_ACTION_OPEN_NOTIFICATION")
            addAction("broadcast_simple_click")
            addAction("ACTION_SETUP_MULTI_TRANSLATE")
            addAction("ACTION_OVERLAY_TRANSLATE_START")
            addAction("ACTION_EDIT_TEXT_TRANSLATE_START")
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter)
    }

    fun addClipboardListenerOn(context: Context) {
        // A repeat call does nothing while a listener is held, so changes are not reported twice.
        if (clipboardListener != null) return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The listener keeps the given context for every later clipboard change.
        val listener = ClipboardManager.OnPrimaryClipChangedListener { onClipboardChanged(context) }
        clipboard.addPrimaryClipChangedListener(listener)
        clipboardListener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The intent is captured and handled later on the main scope, not within the receiver call
        // itself.
        coroutineScope.launch {
            receiveBlock(context, intent)
        }
    }

    suspend fun receiveOn(context: Context, intent: Intent) {
        // Branches by action. A null or unlisted action, including the overlay start actions, goes
        // to handleOverlayIntent.
        when (intent.action) {
            "ACTION_DATA_ANALYSIS" -> {
                // A broadcast without an event id is dropped without logging anything.
                val eventId = intent.getStringExtra("EXTRA_EVENT_ID") ?: return
                @Suppress("UNCHECKED_CAST", "DEPRECATION")
                val params = intent.getSerializableExtra("EXTRA_EVENT_PARAMS") as? HashMap<String, String>
                EventTracker.logEvent(context, eventId, params)
            }
            "BROADCAST_ACTION_CLIPBOARD_TEXT" -> {
                // Without text nothing is copied and no toast is shown.
                val text = intent.getStringExtra("text") ?: return
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // A missing label becomes an empty one. The toast appears only when the sender
                // supplied its text.
                clipboard.setPrimaryClip(ClipData.newPlainText(intent.getStringExtra("label") ?: "", text))
                intent.getStringExtra("toast")?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
            }
            "BROADCAST_ACTION_OPEN_NOTIFICATION" -> showNotificationCoroutine(context.isFloatingEnabled())
            "broadcast_simple_click" -> {
                // Simple clicks open the result page only when the sender set this flag; all other
                // simple clicks are ignored.
                if (intent.getBooleanExtra("key_direct_to_results_page", false)) {
                    receiveTranslateResultOn(context, intent)
                }
            }
            else -> handleOverlayIntent(context, intent)
        }
    }

    /** Opens the full result page of a translation shown in the overlay. */
    fun receiveTranslateResultOn(context: Context, intent: Intent) {
        // Both guards return quietly: no source text, or an application context that is not App,
        // means no page opens.
        val sourceText = intent.getStringExtra("source_text") ?: return
        val app = context.applicationContext as? App ?: return
        // target_text may be null and is passed through as is; missing languages become empty
        // strings.
        app.openDictionaryResult(
            context.applicationContext,
            sourceText,
            intent.getStringExtra("target_text"),
            intent.getStringExtra("source_language") ?: "",
            intent.getStringExtra("target_language") ?: "",
            "float",
            0
        )
    }

    suspend fun handleClickFavoriteImplOn(context: Context, intent: Intent) {
        // Needs source text. A missing target becomes empty, and the whole intent is passed along
        // as well.
        val sourceText = intent.getStringExtra("source_text") ?: return
        handleClickFavoriteImplBlock(
            context,
            sourceText,
            intent.getStringExtra("source_language") ?: "",
            intent.getStringExtra("target_language") ?: "",
            intent,
            intent.getStringExtra("target_text") ?: ""
        )
    }

    /** Reads again whether the offline translate module is installed. */
    fun checkOfflineInstallState(context: Context) {
        // AndroidX Startup creates the initializer on first request and returns that same instance
        // afterwards. As FeaturesInitializer answers, OFFLINE_TRANSLATE counts as installed, so
        // the flag becomes true.
        val module = AppInitializer.getInstance(context).initializeComponent(FeaturesInitializer::class.java)
        offlineIsInstalled = module.isInstalled(FeatureModules.OFFLINE_TRANSLATE)
        // Keeps TranslateModelHelper in step with the value just read.
        TranslateModelHelper.updateOfflineInstalled(offlineIsInstalled)
    }

    fun markFloatingOpened() {
        // The flag is set before the refresh is launched. The notification is then shown with
        // true, without consulting isFloatingEnabled.
        floatingOpened = true
        coroutineScope.launch { showNotificationCoroutine(true) }
    }
}
