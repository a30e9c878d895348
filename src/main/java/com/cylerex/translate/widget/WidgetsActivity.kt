/*
 * Lists the home-screen widgets the user can pin and asks the launcher to pin the one chosen. The
 * view model supplies the list, which is shown through an adapter built on first use, and an add
 * event whose bean id picks the widget class. That class goes through an API-level check to
 * AppWidgetManager.requestPinAppWidget with a broadcast PendingIntent attached. When pinning
 * succeeds, the broadcast returns to the receiver registered in initView, which shows a toast. The
 * receiver is unregistered in onDestroy.
 */
package com.cylerex.translate.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.translate.tool.runShowToast
import com.lormetia.translate.ui.tool.printLog
import com.lormetia.translatf.R
import unnamed.ActivityWidgetsBinding
import unnamed.Event
import unnamed.WidgetAdapter
import unnamed.WidgetViewModel

/**
 * 自定义首页
 * 1 快捷输入小部件
 * 2 快捷语音转写小部件
 */
class WidgetsActivity : BaseActivity() {
    companion object {
        /**
         * The PendingIntent broadcast and the receiver's IntentFilter both use this action, so the
         * two must stay identical.
         */
        private const val WIDGET_ADDED_ACTION = "com.lormetia.translate.ACTION_WIDGET_ADDED"
        /**
         * Extra key for the widget class simple name; requestPinAppWidget writes it and onReceive
         * reads it back to choose the toast.
         */
        private const val WIDGET_CLASS = "WIDGET_CLASS"

        fun createIntent(context: Context): Intent {
            return Intent(context, WidgetsActivity::class.java)
        }
    }

    private lateinit var binding: ActivityWidgetsBinding
    private var mWidgetAdapter: WidgetAdapter? = null

    private val mViewModel: WidgetViewModel by lazy {
        ViewModelProvider(this)[WidgetViewModel::class.java]
    }

    override fun isFitSystemWindow() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWidgetsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        afterSetContentView(binding.root)
        initObserver()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView, which runs from onCreate.
        unregisterReceiver(widgetAddReceiver)
    }

    /**
     * 页面数据更新监听
     */
    private fun initObserver() {
        mViewModel.widgetList.observe(this) {
            // The non-null assertion throws if the view model ever emits a null list.
            refreshList(it!!)
        }
        mViewModel.addWidgetEvent.observe(this) { event: Event<*> ->
            val stWidget = event.getContent() as WidgetBean?
            stWidget?.let {
                requestAddWidget(it)
            }
        }
    }

    /**
     * 初始化页面相关
     */
    private fun initView() {
        // The three-argument overload with an export flag exists only from API 33, so older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                widgetAddReceiver,
                IntentFilter(WIDGET_ADDED_ACTION),
                Context.RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(widgetAddReceiver, IntentFilter(WIDGET_ADDED_ACTION))
        }
        mViewModel.loadWidgets(this)
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    /**
     * 小部件添加成功回调
     */
    private val widgetAddReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val widgetClass = intent.getStringExtra(WIDGET_CLASS)
            "收到启动微件的广播---${widgetClass}-------".printLog()
            // Both known classes show the same success text; a missing or unknown class name falls
            // through with no feedback.
            when (widgetClass) {
                QuickStartInputWidget::class.java.simpleName -> {
                    runShowToast(getString(R.string.add_succeed))
                }
                QuickStartTranscribeWidget::class.java.simpleName -> {
                    runShowToast(getString(R.string.add_succeed))
                }
            }
        }
    }

    /**
     * 请求添加小部件
     * 判断系统版本是否>=26
     */
    private fun launchWidgetAddFlow(widgetClass: Class<*>) {
        val widget = ComponentName(this, widgetClass)
        // Pinning widgets from an app is available only from API 26, so older systems just get the
        // failure tip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestPinAppWidget(widget, widgetClass.simpleName)
        } else {
            runShowToast(this.getString(R.string.add_widget_fail_tips))
        }
    }

    /**
     * 更新小部件项展示列表
     */
    private fun refreshList(list: List<WidgetBean>) {
        // The adapter and layout manager are set up once, on the first emission; later emissions
        // only hand the new list to submitList.
        if (mWidgetAdapter == null) {
            mWidgetAdapter = WidgetAdapter(mViewModel)
            binding.recyclerList.adapter = mWidgetAdapter
            binding.recyclerList.layoutManager = LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
            // Removing the item animator stops item change animations when a new list is
            // submitted.
            binding.recyclerList.itemAnimator = null
        }
        mWidgetAdapter?.submitList(list)
    }

    /** 根据类型添加不同小部件 */
    private fun requestAddWidget(data: WidgetBean) {
        // Id 0 selects the input widget; every other id, including unexpected ones, selects the
        // transcribe widget.
        when (data.id) {
            0 -> launchWidgetAddFlow(QuickStartInputWidget::class.java)
            else -> launchWidgetAddFlow(QuickStartTranscribeWidget::class.java)
        }
    }

    /**
     * 在桌面创建指定的Widget
     * 创建固定小部件
     * 创建成功后会异步执行广播WIDGET_ADDED_ACTION
     */
    private fun requestPinAppWidget(widget: ComponentName, simpleName: String) {
        try {
            "启动系统微件弹窗111---${simpleName}-------".printLog()
            val manager = AppWidgetManager.getInstance(this)
            val broadcastIntent = Intent(WIDGET_ADDED_ACTION)
            broadcastIntent.putExtra(WIDGET_CLASS,simpleName)
            // The immutable flag makes the receiving side unable to change the intent; the update
            // flag refreshes extras if a PendingIntent with the same request code already exists.
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            // The request code is the current time truncated to Int, so taps a millisecond apart
            // normally get distinct PendingIntents, each carrying its own class name.
            val requested = manager.requestPinAppWidget(
                widget,
                null,
                PendingIntent.getBroadcast(
                    this, System.currentTimeMillis().toInt(),
                    broadcastIntent,
                    flags
                )
            )
            // A false result means the launcher did not accept the request, for example because it
            // does not support pinning.
            if (!requested) {
                runShowToast(this.getString(R.string.add_widget_fail_tips))
            }
        } catch (e: Exception) {
            // Exceptions thrown while building or sending the request show a different message
            // from the false-result case.
            runShowToast(this.getString(R.string.add_failed))
            "无法启动小部件选择器11---e:${e.message}---".printLog()
        }
    }
}
