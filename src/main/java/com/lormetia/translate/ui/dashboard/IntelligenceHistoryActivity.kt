/*
 * Shows a history list grouped by day in one of two modes, picked by the "key_from" intent extra:
 * agent conversations or file translations. onCreate first sizes a bottom spacer on newer Android
 * versions. It then reads the mode, attaches the LiveData observer, sets the layout manager and
 * wires the back button. Each emission is flattened into date headers, each followed by that day's
 * entries. One DashboardAdapter is created on the first non-empty emission and refreshed with
 * submitItems after that. Deleting an agent conversation removes it through the view model and
 * broadcasts a ConversationEvent on EventBus.
 */
package com.lormetia.translate.ui.dashboard

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.launchActivity
import com.lormetia.translate.ui.dashboard.viewModel.IntelligenceHistoryViewModel
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import com.lormetia.translate.ui.file.FileTranslateViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.ActivityIntelligenceHistoryBinding
import unnamed.ConversationEvent
import org.greenrobot.eventbus.EventBus
import unnamed.IntelligenceAgentEntity
import unnamed.Logger2

class IntelligenceHistoryActivity : BaseActivity() {

    private val TAG = "IntelligenceHistoryActivity"

    companion object {
        const val History_TYPE_AGENT = 1
        const val History_TYPE_FILE = 2

        /**
         * Callers that leave out fromType open agent history; the value travels under "key_from",
         * which initParams reads back.
         */
        fun start(context: Context, fromType: Int = History_TYPE_AGENT) {
            val intent = Intent(context, IntelligenceHistoryActivity::class.java)
            intent.putExtra("key_from", fromType)
            launchActivity(context, intent)
        }
    }

    /**
     * Only History_TYPE_FILE is tested in initObserver, so any other extra value shows agent
     * history.
     */
    private var fromType = History_TYPE_AGENT

    private lateinit var binding: ActivityIntelligenceHistoryBinding

    /**
     * Stays null until the first non-empty list arrives, then is reused for every later emission
     * in either mode.
     */
    private var adapter: DashboardAdapter? = null

    private val mViewModel: IntelligenceHistoryViewModel by lazy {
        ViewModelProvider(this).get(IntelligenceHistoryViewModel::class.java)
    }

    private val fileViewModel: FileTranslateViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntelligenceHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On API 35 and above, the navigation bar contrast scrim is turned off and dark navigation
        // icons are requested. vBottom takes the height passed to the afterSetContentView callback
        // and is hidden when that height is zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            binding.vBottom.visibility = View.VISIBLE
            window.isNavigationBarContrastEnforced = false
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true
            val rootView = binding.root
            afterSetContentView(rootView, paddingBottom = 0) { height ->
                if (height > 0) {
                    val layoutParams = binding.vBottom.layoutParams
                    layoutParams.height = height
                    binding.vBottom.requestLayout()
                    binding.vBottom.visibility = View.VISIBLE
                } else {
                    binding.vBottom.visibility = View.GONE
                }
            }
        }

        // initParams must run before initObserver, because the observer branch depends on
        // fromType.
        initParams()

        initObserver()

        initView()

        initAction()
    }

    private fun initParams() {
        fromType = intent.getIntExtra("key_from", History_TYPE_AGENT)
    }

    private fun initView() {
        binding.rvHistoryList.layoutManager = LinearLayoutManager(this)
    }

    private fun initObserver() {
        if (fromType == History_TYPE_FILE) {
            // File history lists the file translation records, grouped by day like the agent
            // history; its rows open nothing and have no delete menu.
            fileViewModel.historyRecordsLiveData.observe(this) { fileList ->
                binding.emptyLayout.visibility = if (fileList.isEmpty()) View.VISIBLE else View.GONE
                binding.rvHistoryList.visibility = if (fileList.isEmpty()) View.GONE else View.VISIBLE
                if (adapter == null) {
                    // The empty lambdas make file rows do nothing when clicked or deleted.
                    adapter = DashboardAdapter(processDataFile(fileList).toMutableList(), {}, { _, _, _ -> })
                } else {
                    adapter?.submitItems(processDataFile(fileList))
                }
                // Setting the same adapter again on each emission is harmless, since the instance
                // does not change after creation.
                binding.rvHistoryList.adapter = adapter
            }
            return
        }
        // An empty agent list only swaps which view is visible; the adapter keeps its old items
        // until a non-empty list arrives.
        mViewModel.history.observe(this) { historyList ->
            if (historyList.isEmpty()) {
                binding.emptyLayout.visibility = View.VISIBLE
                binding.rvHistoryList.visibility = View.GONE
            } else {
                binding.emptyLayout.visibility = View.GONE
                binding.rvHistoryList.visibility = View.VISIBLE
                val itemList = processData(historyList)
                if (adapter == null) {
                    adapter = DashboardAdapter(
                        itemList.toMutableList(),
                        { item ->
                            if (item is IntelligenceAgentEntity) {
                                IntelligenceAgentActivity.start(
                                    this@IntelligenceHistoryActivity,
                                    item.conversationId,
                                    from = "1"
                                )
                            }
                        },
                        { _, _, item ->
                            mViewModel.deleteByConversationId(item?.conversationId)
                            EventBus.getDefault().post(ConversationEvent().apply {
                                conversationId = item?.conversationId ?: ""
                            })
                        }
                    )
                } else {
                    adapter?.submitItems(itemList)
                }
                binding.rvHistoryList.adapter = adapter
            }
        }
    }

    private fun initAction() {
        binding.btnBack.setOnClickListener {
            finish()
        }
    }

    /**
     * 处理数据，将列表按日期分组
     */
    private fun processData(list: List<IntelligenceAgentEntity>): List<DashboardItem> {
        val items = mutableListOf<DashboardItem>()
        // groupBy keeps keys in order of first appearance and keeps entries in input order, so
        // headers follow the input order, not date order. For example, entries e1 and e3 on day A
        // with e2 on day B (in order e1, e2, e3) give A, e1, e3, B, e2. Each key is formatted as
        // "MMMM dd, yyyy" in the default locale, with a new formatter built per element.
        val groupedHistory = list.groupBy {
            val format = SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault())
            format.format(Date(it.timestamp))
        }

        Logger2.log(TAG, "processData start")
        for ((date, historyList) in groupedHistory) {
            items.add(DashboardItem.DateItem(date))
            for (history in historyList) {
                Logger2.log(TAG,
                    "processData date:$date taskId:${history.taskId}  conversationId:${history.conversationId} ${history.fileTranslateHistory?.toString()}"
                )
                items.add(DashboardItem.HistoryEntryItem(history))
            }
        }
        Logger2.log(TAG, "processData end")
        return items
    }

    /**
     * Uses the same day grouping as processData, keyed on createTime, but emits HistoryFileItem
     * rows and logs nothing.
     */
    private fun processDataFile(list: List<FileTranslateHistory>): List<DashboardItem> {
        val items = mutableListOf<DashboardItem>()
        val groupedHistory = list.groupBy {
            val format = SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault())
            format.format(Date(it.createTime))
        }
        for ((date, historyList) in groupedHistory) {
            items.add(DashboardItem.DateItem(date))
            for (history in historyList) {
                items.add(DashboardItem.HistoryFileItem(history))
            }
        }
        return items
    }
}
