/*
 * Shows the offline translation model list for one tab, plus a single download button whose look
 * follows the model's download state. onCreate reads the tab id from the arguments, and
 * onViewCreated then loads items through the view model, observes the item, empty-flag and
 * user-info LiveData, and wires the clicks. A button click either fetches the model URL at once,
 * if the user is logged in, or opens login first; a login result refreshes user info, and the
 * observer then fetches the URL. Once a non-empty list arrives, the fragment listens to
 * OfflineModeManage so that download callbacks redraw the button. It also listens to
 * NetworkStateManager, and both listeners are removed in onDestroy.
 */
package com.lormetia.translate.offline

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrivio.translate.LanguageModelDownloadHelper.DownloadListener
import com.lormetia.account.MailLoginActivity
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.translate.App
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.FragmentOfflineModeBinding
import unnamed.LoginState
import unnamed.NetworkStateListener
import unnamed.NetworkStateManager
import unnamed.OfflineListAdapter
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import unnamed.ViewOutlineHelper

/**
 * Implementing both listener interfaces lets the fragment pass itself straight to
 * NetworkStateManager and OfflineModeManage.
 */
class OfflineModeFragment : BaseFragment(),
    NetworkStateListener,
    DownloadListener {

    /**
     * The ViewModel is scoped to this fragment and is only looked up on first use.
     */
    private val mViewModel by lazy { ViewModelProvider(this)[OfflineFragmentViewModel::class.java] }

    private lateinit var binding: FragmentOfflineModeBinding
    private var mAdapter: OfflineListAdapter? = null

    private var signInLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * This is the type key passed to loadByType; it stays 0 when there are no arguments or the key
     * is missing.
     */
    private var tabModelId: Int = 0
    /**
     * Only the sign-in result sets this flag and only the user-info observer clears it, so a URL
     * fetch follows a login attempt rather than any user-info update.
     */
    private var loginResultPending = false


    companion object {
        private const val TAB_MODEL_ID = "tab_model_id"
        /**
         * The id is stored under TAB_MODEL_ID so onCreate can read it back, e.g. newInstance(3)
         * makes the fragment load type 3.
         */
        fun newInstance(id: Int) = OfflineModeFragment().apply {
            arguments = Bundle().apply {
                putInt(TAB_MODEL_ID, id)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            tabModelId = it.getInt(TAB_MODEL_ID, 0)
        }

        // The listener is registered here and unregistered in onDestroy, so network callbacks span
        // the whole fragment lifetime, not just the view.
        NetworkStateManager.instance.register(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentOfflineModeBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initObserver()
        initView()
    }


    private fun initData() {
        mViewModel.loadByType(tabModelId)
        // A new launcher is created each time the view is built and is kept for toLoginUIDetail.
        signInLauncher = signInLauncher()
    }


    private fun initObserver() {
        mViewModel.run {
            emptyFlag.observe(viewLifecycleOwner) {
                // Only a true value acts: it hides the empty placeholder and starts the loading
                // animation, which updateOfflineList stops.
                if (!it) return@observe
                binding.includeEmpty.content.isVisible = false
                binding.loadingAnim.isVisible = true
                binding.loadingAnim.playAnimation()
            }

            items.observe(viewLifecycleOwner) { updateOfflineList(it) }

            getUserInfoLiveData().observe(viewLifecycleOwner) {
                // Both non-null content and a pending login are needed; otherwise nothing happens
                // and the flag stays as it was for the next emission.
                if (it?.content != null && loginResultPending) {
                    loginResultPending = false
                    mViewModel.fetchOfflineModeUrl()
                }
            }
        }
    }


    private fun initView() {
        binding.clDownload.run {
            ViewOutlineHelper.attach(MyViewOutlineProvider(dpToPxFloat(27)), this)
            setOnClickListener {
                lifecycleScope.launch {
                    var downloadState = mViewModel.getDownloadState()
                    // States 1 and 2 end the click here, while 0, 4 and any other value go on, so
                    // a model marked as updatable can be fetched again.
                    if (downloadState == 1 || downloadState == 2) return@launch
                    if (LoginState.isLoggedIn()) {
                        mViewModel.fetchOfflineModeUrl()
                    } else {
                        toLoginUIDetail()
                    }

                    // The click event is logged for every click that passes the state check,
                    // whether it leads to a fetch or to login.
                    App.getInstance()?.let {
                        it.logEvent(
                            "Offline_page_download_click"
                        )
                    }
                }
            }
        }
        binding.apply { ViewOutlineHelper.attach(MyViewOutlineProvider(dpToPxFloat(16)), root) }
        binding.includeEmpty.retry.let {
            ViewOutlineHelper.attach(MyViewOutlineProvider(dpToPxFloat(24)), it)
            it.setOnClickListener {
                // With no context the click does nothing; without a network a toast replaces the
                // reload.
                ctx?.let { context ->
                    if (!context.isNetworkAvailable()) {
                        Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show()
                    } else {
                        mViewModel.loadByType(tabModelId)
                    }
                } ?: return@setOnClickListener
            }
        }
    }


    // 0: 未下载, 1: 下载中, 2: 已下载, 4: 可更新
    private fun setDownloadState(value: Int) {
        // The else branch matches case 0, so an unknown state shows the plain download button.
        when (value) {
            0 -> {
                binding.run {
                    ivDownload.isVisible = true
                    pbDownloadProgress.isVisible = false
                    tvDownload.isVisible = true
                    tvDownload.text = root.context.getString(R.string.download)
                    tvProgress.isVisible = false
                }
            }

            4 -> {
                binding.run {
                    ivDownload.isVisible = true
                    ivDownload.setImageResource(R.drawable.ic_update)
                    pbDownloadProgress.isVisible = false
                    tvDownload.isVisible = true
                    tvDownload.text =
                        root.context.getString(R.string.update)

                    tvProgress.isVisible = true
                    val versionPrefix = root.context.getString(R.string.version)

                    // With a version prefix P and a model version name 1.2, the text reads
                    // "P:1.2".
                    tvProgress.text = "$versionPrefix:${mViewModel.getModelVersionName()}"
                }
            }

            2 -> {
                binding.run {
                    ivDownload.isVisible = true
                    ivDownload.setImageResource(R.drawable.ic_download_success)
                    pbDownloadProgress.isVisible = false
                    tvProgress.isVisible = true
                    tvDownload.text =
                        root.context.getString(R.string.downloaded)
                    val downloadPrefix = root.context.getString(R.string.version)
                    tvProgress.text = "$downloadPrefix:${mViewModel.getModelVersionName()}"
                }
            }

            1 -> {
                binding.run {
                    ivDownload.isVisible = false
                    pbDownloadProgress.isVisible = true
                    tvDownload.isVisible = true
                    tvDownload.text = root.context.getString(R.string.downloading)
                    tvProgress.isVisible = true

                    pbDownloadProgress.progress =
                        OfflineModeManage.getInstance().getDownloadProgress()
                    // Current size comes from the manager and total size from the view model, e.g.
                    // 12 and 45 give "12/45 MB".
                    tvProgress.text =
                        "${OfflineModeManage.getInstance().getDownloadCurrentSize()}/${mViewModel.getModelSize()} MB"
                }
            }

            else -> {
                binding.run {
                    ivDownload.isVisible = true
                    pbDownloadProgress.isVisible = false
                    tvDownload.isVisible = true
                    tvDownload.text = root.context.getString(R.string.download)
                    tvProgress.isVisible = false
                }
            }
        }
    }


    private fun updateOfflineList(list: List<OfflineItemData>) {
        binding.run {
            loadingAnim.isVisible = false
            loadingAnim.cancelAnimation()
            // An empty list hides both the list and the download button and shows the placeholder
            // with its retry button.
            if (list.isEmpty()) {
                recyclerList.isVisible = false
                clDownload.isVisible = false
                includeEmpty.content.isVisible = true
            } else {
                recyclerList.isVisible = true
                clDownload.isVisible = true
                includeEmpty.content.isVisible = false

                // 监听下载进度，并根据模型的下载状态刷新下载按钮
                OfflineModeManage.getInstance().addListener(this@OfflineModeFragment)
                // The state is read in a coroutine on the main dispatcher, so setDownloadState
                // touches the views on the main thread.
                this@OfflineModeFragment.lifecycleScope.launch(Dispatchers.Main) {
                    val downloadState = mViewModel.getDownloadState()
                    setDownloadState(downloadState)
                }
            }

            // The adapter and layout manager are set up once per fragment instance; later lists
            // only go through updateItems.
            if (mAdapter == null) {
                mAdapter = OfflineListAdapter()
                recyclerList.adapter = mAdapter
                recyclerList.layoutManager =
                    LinearLayoutManager(
                        root.context,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                recyclerList.itemAnimator = null
            }
            mAdapter?.updateItems(list)
        }
    }


    private fun signInLauncher(): ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) {
            // This runs for any result, whatever its code, and the flag lets the user-info
            // observer fetch the URL once the refreshed info arrives.
            loginResultPending = true
            mViewModel.refreshUserInfo()
        }


    private fun toLoginUIDetail() {
        val context = ctx ?: return
        if (!context.isNetworkAvailable()) {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show()
        } else {
            // Starting login through the launcher routes its result back to the callback in
            // signInLauncher.
            signInLauncher?.launchSafely(Intent(context, MailLoginActivity::class.java))
        }
    }


    override fun onNetChange(available: Boolean) {
        // Only regained connectivity reloads the list; losing it is ignored.
        if (available) {
            mViewModel.loadByType(tabModelId)
        }
    }

    /**
     * Airplane mode changes get no handling here.
     */
    override fun onAirplaneModeChange(enabled: Boolean) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing both listeners stops download and network callbacks from reaching this fragment
        // after it is destroyed.
        OfflineModeManage.getInstance().removeListener(this)
        NetworkStateManager.instance.unregister(this)
    }

    /**
     * This draws the same in-progress look as state 1 in setDownloadState, taking progress and
     * size from the manager.
     */
    override fun onStartDownload(url: String) {
        binding.run {
            ivDownload.isVisible = false
            pbDownloadProgress.isVisible = true
            tvProgress.isVisible = true
            tvDownload.text = root.context.getString(R.string.downloading)
            pbDownloadProgress.progress = OfflineModeManage.getInstance().getDownloadProgress()
            tvProgress.text =
                "${OfflineModeManage.getInstance().getDownloadCurrentSize()}/${mViewModel.getModelSize()} MB"
        }
    }

    override fun onProgressUpdate(
        progress: Int, downloadedSize: Long, totalSize: Long, url: String
    ) {
        binding.run {
            // The checks avoid setting visibility again on every progress tick.
            if (ivDownload.isVisible) ivDownload.isVisible = false
            if (!pbDownloadProgress.isVisible) pbDownloadProgress.isVisible = true
            if (!tvProgress.isVisible) tvProgress.isVisible = true
            tvDownload.text = root.context.getString(R.string.downloading)
            pbDownloadProgress.progress = progress
            // The sizes come from the callback rather than the manager, e.g. 18 and 45 give "18/45
            // MB" with the bar at the given progress.
            tvProgress.text = "$downloadedSize/$totalSize MB"
        }
    }

    /**
     * The button takes the same look as state 2 and a success event is logged.
     */
    override fun onDownloadComplete(url: String) {
        binding.run {
            ivDownload.isVisible = true
            ivDownload.setImageResource(R.drawable.ic_download_success)
            pbDownloadProgress.isVisible = false
            tvProgress.isVisible = true
            tvDownload.text = root.context.getString(R.string.downloaded)
            val downloadPrefix = root.context.getString(R.string.version)
            tvProgress.text = "$downloadPrefix:${mViewModel.getModelVersionName()}"
        }

        App.getInstance()?.let {
            it.logEvent(
                "Offline_page_download_success"
            )
        }
    }

    /**
     * The button reverts to the state-0 look, and the exception itself is not shown to the user;
     * only a failure event is logged.
     */
    override fun onError(e: Exception, url: String) {
        binding.run {
            ivDownload.isVisible = true
            pbDownloadProgress.isVisible = false
            tvDownload.isVisible = true
            tvDownload.text = root.context.getString(R.string.download)
            tvProgress.isVisible = false
        }

        App.getInstance()?.let {
            it.logEvent(
                "Offline_page_download_fail"
            )
        }
    }
}
