/*
 * Full-screen activity shown over the keyguard that renders the lock-screen Compose UI from
 * LockScreenViewModel and dismisses itself when the surface is swiped up far enough. A
 * context-registered receiver passes time and date broadcasts to the view model while the activity
 * lives, and both finish() and onDestroy hand the activity back to initLockScreen. An instance
 * restored from saved state finishes at once without building its UI.
 */
package com.lormetia.translate.lockscreen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.offset
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.ProvideWindowInsets
import com.lormetia.translate.lockscreen.setting.LockScreenSettingV3Activity
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppColors
import unnamed.AppDatabaseProvider
import unnamed.TranslateTheme
import unnamed.startActivitySafely

class LockScreenActivity : ComponentActivity() {
    /**
     * Uses the application-scoped AndroidViewModel factory, so the view model gets the Application
     * rather than this activity.
     */
    private val viewModel: LockScreenViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }

    companion object {
        private const val TAG = "LockScreenActivity"

        @JvmStatic
        fun start(context: Context?) {
            // A null context is ignored without error.
            if (context == null) return
            val intent = Intent(context, LockScreenActivity::class.java)
            intent.startActivitySafely(context)
        }
    }

    private fun content() {
        lockScreenLog("content---", true)
        setContent {
            lockScreenLog("setContent---", true)
            ProvideWindowInsets {
            // Keyed on Unit, so initData runs once when this composition starts, not on each
            // recomposition.
            LaunchedEffect(Unit) {
                lockScreenLog("LaunchedEffect---viewModel:$viewModel", true)
                viewModel.initData()
            }
            var offsetY by remember { mutableStateOf(0f) }
            // Plain local rather than remembered state, so accumulating drag distance triggers no
            // recomposition; it restarts at 0 whenever this block recomposes.
            var tempOffsetY = 0f
            val insets = LocalWindowInsets.current
            val context = LocalContext.current
            val displayMetrics = context.resources.displayMetrics
            val screenHeight = displayMetrics.heightPixels
            // System bars are hidden and the decor does not fit them, so the navigation bar height
            // is added to get the full drawable height.
            val heightPixels = insets.navigationBars.layoutInsets.bottom + screenHeight
            println("heightPixels==${heightPixels}  ")
            // Only upward movement is kept: with deltas -30 then +50 the total becomes 20 and is
            // clamped back to 0, so the surface never moves below its resting position.
            val dragState = rememberDraggableState { delta ->
                if (tempOffsetY <= 0f) {
                    tempOffsetY += delta
                    if (tempOffsetY > 0) {
                        tempOffsetY = 0f
                    }
                    offsetY = tempOffsetY
                }
            }
            // The offset is read inside the lambda during layout, so dragging moves the surface
            // without recomposing it. On release with heightPixels 2400, a drag of 480 px or more
            // places the surface at -3600 and finishes; anything less snaps it back and resets the
            // running total.
            val surfaceModifier = Modifier
                .offset {
                    IntOffset(0, offsetY.roundToInt())
                }
                .draggable(
                    state = dragState,
                    orientation = Orientation.Vertical,
                    onDragStarted = {},
                    onDragStopped = {
                        if (abs(tempOffsetY) >= heightPixels * 0.2) { // 判断是否滑动超过屏幕高度的20%
                            // 设置退出位置
                            offsetY = 0 - (heightPixels * 1.5f)
                            // This goes through the overridden finish(), which also schedules
                            // initLockScreen.
                            finish()
                        } else {
                            offsetY = 0f
                            tempOffsetY = 0f
                        }
                    }
                )
            TranslateTheme {
                    Surface(
                        modifier = surfaceModifier,
                        color = AppColors.surfaceColor
                    ) {
                        // Reading these State values here makes the Surface content recompose when
                        // the view model updates them.
                        val text by viewModel.timeText
                        val date by viewModel.dateText

                        val list = viewModel.lockScreenModelList
                        // Called during composition, so it runs again on every recomposition of
                        // this block; firstGuideFlag is read right after it.
                        viewModel.isFirstGuide(this@LockScreenActivity)
                        val isFirst = viewModel.firstGuideFlag.value
                        print("LockScreen:isFirst:$isFirst, init. \n")
                        // Callbacks are passed by position, so their order must match
                        // LockScreenApp's parameter list.
                        LockScreenApp(
                            text,
                            date,
                            list,
                            {
                                viewModel.onParaphraseClick(it)
                            },
                            { data, pagerState, coroutineScope ->
                                viewModel.onReadClick(data, pagerState, coroutineScope)
                            },
                            {
                                viewModel.onFavoriteClick(it)
                            },
                            {
                                viewModel.onSpeakClick(it)
                            },
                            { viewModel.onFindMoreClick(this@LockScreenActivity) },
                            {
                                // If getDatabase returns null the event is skipped, and the
                                // activity still finishes.
                                AppDatabaseProvider.getDatabase()?.logEvent(
                                    application,
                                    "Lock_Word_close_current",
                                )
                                finish()
                            },
                            {
                                AppDatabaseProvider.getDatabase()?.logEvent(
                                    application,
                                    "Lock_enter",
                                )
                                // The settings screen is started with the application context, and
                                // this activity finishes right after, inside the same coroutine.
                                lifecycleScope.launch {
                                    LockScreenSettingV3Activity.start(applicationContext)
                                    finish()
                                }
                            },
                            {
                                finish()
                            },
                            viewModel.pagerChangeListener,
                            isFirst,
                        )
                    }
                }
            }
        }
    }

    /**
     * Content draws edge to edge behind the hidden bars; a swipe shows them only transiently.
     */
    private fun hideSystemUI() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    private fun load() {
        content()
    }

    /**
     * Lazy, so the same instance is used by both registerReceiver and unregisterReceiver; a new
     * instance could not be unregistered.
     */
    private val systemReceiver by lazy { SystemReceiver(viewModel) }

    @Suppress("DEPRECATION")
    private fun registerSystemBroadcast() {
        val filter = IntentFilter()
        // TIME_TICK is delivered only to receivers registered at runtime, once per minute.
        filter.addAction(Intent.ACTION_TIME_TICK)
        filter.addAction(Intent.ACTION_TIME_CHANGED)
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        filter.addAction(Intent.ACTION_DATE_CHANGED)
        // On API 33 and above the flagged overload is used, marking the receiver exported.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(systemReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(systemReceiver, filter)
        }
    }

    private fun unregisterSystemBroadcast() {
        // onCreate registers before its early return for restored instances, so every instance
        // that reaches onDestroy has a registration to undo.
        unregisterReceiver(systemReceiver)
    }

    class SystemReceiver(val viewModel: LockScreenViewModel) : BroadcastReceiver() {
        /**
         * The intent's action is not checked; every matching broadcast just asks the view model to
         * reformat the current date.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            viewModel.formatCurrentDate()
        }
    }

    /**
     * Together with onDestroy this means one dismissal launches initLockScreen twice.
     */
    override fun finish() {
        super.finish()
        lifecycleScope.launch {
            viewModel.initLockScreen(this@LockScreenActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        lockScreenLog("onCreate---this" + this, true)
        super.onCreate(savedInstanceState)
        registerSystemBroadcast()
        // A non-null bundle means the activity was recreated; that instance logs and closes
        // instead of showing the lock screen again.
        if (savedInstanceState == null) {
            AppDatabaseProvider.getDatabase()
                ?.logEvent(applicationContext, "activity_create_lock_screen")
        } else {
            Log.i("LockScreen", "finish self.")
            finish()
            return
        }
        // setShowWhenLocked needs API 27; older devices use window flags, which there also dismiss
        // a non-secure keyguard.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            )
        }
        hideSystemUI()
        load()
    }

    override fun onNewIntent(intent: Intent) {
        // Only logs; setIntent is not called, so getIntent keeps returning the original intent.
        lockScreenLog("onNewIntent---", true)
        super.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only the first.
        AppDatabaseProvider.getDatabase()?.logEvent(applicationContext, "activity_resume_lock_screen")
    }

    override fun onDestroy() {
        super.onDestroy()
        // lifecycleScope is already cancelled at this point, so a standalone main-thread scope
        // lets initLockScreen run after destruction.
        CoroutineScope(Dispatchers.Main).launch {
            viewModel.initLockScreen(this@LockScreenActivity)
        }
        unregisterSystemBroadcast()
    }
}
