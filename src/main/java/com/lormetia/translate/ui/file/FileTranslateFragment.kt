/*
 * Lets the user pick a document or audio file, shows it as a card, copies it into app-internal
 * storage and hands the copy to FileTranslateViewModel for upload and translation, while listing
 * past translations below. A file arrives in one of three ways: the host activity's share intent
 * (receiveFile, also reached through onNewIntent), or the result of the system picker. Each way
 * sets fileUri and fileDetail, and startPrepareFile then shows the card. Tapping send runs the
 * network, subscription and login gate, starts the spinner and copies the file on the IO
 * dispatcher before uploadFile or uploadAudio is called. View-model LiveData feeds the history
 * list, filtered by audio or non-audio type, and refreshes single rows. fileUri survives
 * recreation through the saved-state bundle.
 */
package com.lormetia.translate.ui.file

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import com.lormetia.translate.ui.dictionary.transcribe.tools.audio.AudioTranslateManager
import com.lormetia.translate.ui.tool.logMessage
import com.lormetia.translate.ui.views.CircularProgressBar
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import unnamed.CopyCallback
import unnamed.FileTranslateAdapter
import unnamed.FragmentFileTranslateBinding
import unnamed.FileTranslateUtils
import unnamed.Logger4
import unnamed.applyOutline
import unnamed.showToast
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The isAudio flag, read once from arguments or saved state, fixes for this instance whether
 * documents or audio files are handled, and fromType fixes whether the add/send controls and the
 * full history list are shown.
 */
class FileTranslateFragment : BaseFragment() {
    companion object {
        private const val TAG = "FileTranslateFragment"
        const val KEY_IS_AUDIO = "_key_is_audio"
        const val FROM_FILE_TRANSLATE = 1
        const val FROM_HISTORY = 2
        /**
         * FROM_FILE_TRANSLATE shows the add/send controls and only the newest history item.
         * FROM_HISTORY hides those controls and lists every matching history item.
         */
        fun newInstance(fromType: Int, isAudio: Boolean): FileTranslateFragment {
            val fragment = FileTranslateFragment()
            val args = Bundle()
            args.putInt("key_from", fromType)
            args.putBoolean(KEY_IS_AUDIO, isAudio)
            fragment.arguments = args
            return fragment
        }
        /**
         * Folder under filesDir that receives copied sources. copyFileToInternalStorage reuses a
         * file already there with the same name instead of copying again.
         */
        const val SOURCE_FILE_PATH: String = "translate_source_files" // 上传到应用内部存储的源文件
        const val TARGET_FILE_PATH: String = "translate_target_files" // 下载到应用内部存储的翻译后文件
    }
    private var subscriptionLauncher: ActivityResultLauncher<Intent>? = null
    private var getFileLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Public lateinit that is only assigned in registerAllForActivityResult, so reading it before
     * the first onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var fileDecryptInputPasswordLauncher: ActivityResultLauncher<Intent>
    /**
     * fileUri is written to the bundle under "url" in onSaveInstanceState. FileDetail is not saved
     * and is rebuilt from this uri in onCreate.
     */
    private var fileUri: Uri? = null
    private var fileDetail: FileDetail? = null
    private lateinit var binding: FragmentFileTranslateBinding
    /**
     * Scoped to this fragment through ViewModelProvider(this), so it outlives view recreation. The
     * same instance is passed to FileTranslateAdapter in updateHistoryList.
     */
    private val mViewModel: FileTranslateViewModel by lazy {
        ViewModelProvider(this).get(FileTranslateViewModel::class.java)
    }

    private var mFileTranslateAdapter: FileTranslateAdapter? = null
    private var fromType = FROM_FILE_TRANSLATE

    /**
     * Non-null only while the spinner runs. startRotating checks it so repeated sends never stack
     * a second animator.
     */
    private var rotationAnimator: ObjectAnimator? = null
    private var isAudio: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation the mode comes from arguments. On restore it comes from the keys
        // written in onSaveInstanceState, and fileDetail is queried again from the restored uri
        // with the restored isAudio.
        if (null == savedInstanceState) {
            fromType = arguments?.getInt("key_from", FROM_FILE_TRANSLATE) ?: FROM_FILE_TRANSLATE
            isAudio = arguments?.getBoolean(KEY_IS_AUDIO, isAudio) ?: isAudio
        } else {
            fromType = savedInstanceState.getInt("key_from")
            isAudio = savedInstanceState.getBoolean(KEY_IS_AUDIO)
            fileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelable(
                    "url",
                    Uri::class.java
                )
            } else {
                savedInstanceState.getParcelable("url")
            }
            fileUri?.let { uri ->
                activity?.let { fileDetail =
                    FileTranslateUtils.instance.queryFileDetailWithAudio(it, uri, isAudio)
                }
            }
        }
        Logger4.d(TAG, "onCreate fromType:$fromType")
        Logger4.d(TAG, "onCreate isAudio:$isAudio")
        Logger4.d(TAG,"onCreate fileUri:$fileUri")
        Logger4.d(TAG, "onCreate fileDetail:$fileDetail")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // fromType is read from arguments again here on every view creation, whether or not state
        // was restored.
        fromType = arguments?.getInt("key_from", FROM_FILE_TRANSLATE) ?: FROM_FILE_TRANSLATE
        Logger4.d(TAG, "onCreateView onCreate fromType:$fromType ${arguments?.containsKey("key_from")}")
        binding = FragmentFileTranslateBinding.inflate(layoutInflater)
        // initView must run before startPrepareFile: initView puts the screen in the add state,
        // and startPrepareFile then switches it to the send card when a uri is already held.
        initObserver()
        initView()
        queryFileTranslateList()
        // Only document mode takes a shared file from the host activity's intent. Audio mode
        // relies on the picker alone.
        if (!isAudio) {
            receiveFile(activity?.intent)
        }
        if (fileUri != null) {
            startPrepareFile()
        }
        return binding.getRoot()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Translations are cancelled only when the fragment itself is destroyed, not when just its
        // view goes away, such as on the back stack.
        mViewModel.cancelAllTranslations()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onViewRecycled()
        // Dropping the adapter makes the next updateHistoryList build a new one and attach it to
        // the new RecyclerView.
        mFileTranslateAdapter = null
    }

    /**
     * Called by the host activity rather than by the framework. The view check is needed because
     * startPrepareFile writes to binding.
     */
    fun onNewIntent(intent: Intent) {
        if (!isAudio) {
            receiveFile(intent)
            if (fileUri != null && view != null) {
                startPrepareFile()
            }
        }
    }

    fun onViewRecycled() {
        stopRotating()
    }

    private fun queryFileTranslateList() {
        if (mViewModel.isLoggedIn()) {
            mViewModel.getFileTranslateList(isAudio)
        }
    }

    /**
     * A uri is accepted only when the sender granted FLAG_GRANT_READ_URI_PERMISSION. Without that
     * grant, or with no data, fileUri and fileDetail keep whatever they held before.
     */
    private fun receiveFile(intent: Intent?) {
        val activity = activity ?: return
        val uri = intent?.data
        "uri==${uri}-----------".logMessage()
        uri?.also { it ->
            if (intent != null && intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0) {
                "分享方分享了uri的读取权限---------".logMessage()
                this.fileUri = uri
                this.fileDetail =
                    FileTranslateUtils.instance.queryFileDetailWithAudio(activity, uri, isAudio)

                "Start Copy uri==$uri---fileDetail=${fileDetail}".logMessage()
                // 此处可以使用 ContentProvider 读取文件
            } else {
                // 未获得读取权限
                "分享方没有分享uri的读取权限---------".logMessage()
            }
        }
    }

    private fun initObserver() {
        // The raw list is filtered by file type on the IO dispatcher before the adapter sees it.
        mViewModel.historyRecordsLiveData.observe(viewLifecycleOwner, { it ->
            Logger4.d("DEV_DEBUG", "allFilesList it:${it.size}")
            updateHistoryListBefore(it)
        })
        mViewModel.historyResultLiveData.observe(viewLifecycleOwner, { data ->
            Logger4.d("DEV_DEBUG", "onClickItemMenuLiveData")
            // Redraws every row, unlike the per-row observers below.
            mFileTranslateAdapter?.notifyDataSetChanged()
        })

        // getContentIfNotHandled yields the history item once per event. The activity is captured
        // before launching because the retry runs on the IO dispatcher and needs it there.
        mViewModel.updateResultLiveData.observe(viewLifecycleOwner, { data ->
            Logger4.d("DEV_DEBUG", "onClickRetryTranslateLiveData")
            (data.getContentIfNotHandled() as FileTranslateHistory?)?.let {
                val activity = activity ?: return@let
                lifecycleScope.launch(Dispatchers.IO) {
                    retryTranslateTask(it, this@FileTranslateFragment, activity)
                }
            }
        })

        mViewModel.statusResultLiveData.observe(viewLifecycleOwner, { ee->
            // 获取事件数据（标记为已处理，防止重复观察）
            val fileHistory = ee.getContentIfNotHandled() as FileTranslateHistory?
            fileHistory?.also { item ->
                updateAdapterViewHolder(item, "refresh_layout")
            }
        })

        // These two observers use viewLifecycleOwner, so registrations made for an earlier view
        // end when that view is destroyed.
        mViewModel.selectedHistory.observe(viewLifecycleOwner, { data ->
            // 处理上传进度更新
            if(data == null) return@observe
            // Each emission refreshes only the upload-progress part of the matching visible row.
            val updateKey = "upload_progress"
            data.let {
                updateAdapterViewHolder(item = data, updateKey)
            }
        })

        // An emitted true opens the subscription page; false does nothing.
        mViewModel.isLoading.observe(viewLifecycleOwner, { isSubscribed ->
            if (isSubscribed) {
                routeToSubscription()
            }
        })

    }

    private fun initView() {
        // The launchers are created again on every view creation, replacing the earlier ones.
        registerAllForActivityResult()
        with(binding) {
            MyViewOutlineProvider(16.dpToPxFloat()).applyOutline(llBottomLayoutWhite)
            MyViewOutlineProvider(16.dpToPxFloat(), 3).applyOutline(llBottomLayoutWhite)
            MyViewOutlineProvider(12.dpToPxFloat()).applyOutline(llBottomLayoutSend)

            // selectSystemFile applies the subscription and login gate itself before any picker
            // opens. The analytics event name depends on the mode.
            llBottomLayoutAddClick.setOnClickListener { 
                doubleClick().execute {
                    selectSystemFile()
                    if (isAudio) {
                        feedBack("FT_audio_add_click")
                    } else {
                        feedBack("FT_load_click")
                    }
                }
            }
            // Returns to the add state, shown only in FROM_FILE_TRANSLATE, hides the send card and
            // stops the spinner.
            ivClearFile.setOnClickListener {v->
                doubleClick().execute {
                    binding.groupAdd.visibility = if (fromType == FROM_FILE_TRANSLATE) {View.VISIBLE}else View.GONE
                    binding.groupSend.visibility = View.GONE
                    stopRotating()
                }
            }
            ivSendFile.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A visible progress icon means a copy or upload is already under way, so a
                    // further tap is ignored.
                    if(binding.ivUploadProgress.visibility == View.VISIBLE)return
                    doubleClick().execute {
                        checkClickSendFile().let {check->
                            if (check) {
                                startRotating(binding.uploadProgress)
                                // An empty password is the first attempt. The password launcher
                                // calls startCopyToInternal again with the entered text.
                                startCopyToInternal("")
                                if (isAudio) {
                                    feedBack("FT_audio_translate_click")
                                } else {
                                    feedBack("FT_send")
                                }
                            }
                        }

                    }

                }
            })
            // The audio description is built by replacing the literal substrings
            // "PDF/DOC/TXT/PPT/EXCEL" and "10M" in support_file_desc1, so the replacement only
            // works if the resource text contains them exactly. A null getErrorText keeps "10M".
            if (isAudio) {
                tvAddDocument.textRes(com.lormetia.translatf.R.string.add_audio_file)
                tvSupportDesc.text = resources.getString(com.lormetia.translatf.R.string.support_file_desc1)
                    .replace("PDF/DOC/TXT/PPT/EXCEL", AudioTranslateManager.getInstance().getState())
                    .replace("10M", AudioTranslateManager.getInstance().getErrorText() ?: "10M")
                imgAddNotice.setImageResource(com.lormetia.translatf.R.drawable.ic_audio_translate_notice)
            } else {
                tvAddDocument.textRes(com.lormetia.translatf.R.string.add_document)
                tvSupportDesc.setText(com.lormetia.translatf.R.string.support_file_desc1)
                imgAddNotice.setImageResource(com.lormetia.translatf.R.drawable.ic_file_translate_notice)
            }

            // History mode leaves only the list; every add/send element and the bottom panel are
            // hidden.
            if (fromType == FROM_HISTORY) {
                ivSpace1.visibility = View.GONE
                groupAdd.visibility = View.GONE
                groupSend.visibility = View.GONE
                llBottomLayoutWhite.visibility = View.GONE
                vShadow.visibility = View.GONE
            } else {
                groupAdd.visibility = View.VISIBLE
                groupSend.visibility = View.GONE
            }
            // Both progress views start hidden. startRotating and stopRotating always toggle them
            // together.
            ivUploadProgress.visibility = View.GONE
            uploadProgress.visibility = View.GONE
        }
    }
    private fun registerAllForActivityResult() {
        // After a successful subscription the history is loaded again, since
        // queryFileTranslateList loads only for a logged-in user.
        subscriptionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                queryFileTranslateList()
            }
        }
        // A missing result uri is ignored. Otherwise the new selection replaces the old one and
        // the card is shown.
        getFileLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) activity?.let {
                    val data = result.data
                    val uri = data?.data ?: return@registerForActivityResult
                    this.fileUri = uri
                    this.fileDetail =
                        FileTranslateUtils.instance.queryFileDetailWithAudio(it, uri, isAudio)
                    startPrepareFile()
                }
            }
        // A cancel, non-OK result or empty password stops the spinner. Example:
        // {EXTRA_PASSWORD="abc", _key_parent_id=42} calls decryptAndCopy(42, "abc"); with no id,
        // or id -1, the current selection is copied again through startCopyToInternal("abc").
        fileDecryptInputPasswordLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                activity ?: return@registerForActivityResult
                val data = result.data ?: return@registerForActivityResult
                val text = data.getStringExtra("EXTRA_PASSWORD")
                if (text.isNullOrEmpty()) {
                    // 用户取消或返回空
                    Logger4.d(TAG, "fileDecryptInputPasswordLauncher password.isNullOrEmpty()")
                    stopRotating()
                    return@registerForActivityResult
                }
                // hasExtra separates a missing id from a stored one. Both a missing id and -1 fall
                // through to startCopyToInternal.
                val id = if(data.hasExtra("_key_parent_id")) {
                    data.getLongExtra("_key_parent_id", -1);
                }else null
                Logger4.d(TAG, "fileDecryptInputPasswordLauncher id:${id}")
                if(id != null && id != -1L) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        mViewModel.decryptAndCopy(id, text)
                    }
                }else {
                    startCopyToInternal(password = text)
                }
            } else {
                stopRotating()
                // 用户取消（或返回非 OK）
            }
        }
    }

    /**
     * 路由到订阅页面的内部方法
     */
    private fun routeToSubscription() {
        // Launched through subscriptionLauncher so that a successful purchase reloads the history
        // list.
        activity?.let { activity ->
            val intent = SubscriptionManager.instance.getSubscriptionIntent(activity, page = RouterManager.SubscriptionPage.PAGE_MULTI_FORMAT_FILES)
            subscriptionLauncher?.let { launcher -> launcher.launchSafely(intent) }
        }
    }

    /**
     * Checks run in the order network, then subscription, then subscribed-but-logged-out. Each
     * failure shows its own UI (toast, subscription page or login dialog) and returns false; true
     * means the send may proceed.
     */
    private fun checkClickSendFile(): Boolean {
        val context = context ?: return false
        if (!context.isNetworkAvailable()) {
            context.showToast(resources.getString(R.string.gt_network_error))
            return false
        } else {
            val subscriptionState = SubscriptionManager.instance.isSubscriptionUser()
            "发送文件检查subscriptionState==$subscriptionState---".logMessage()
            val isLogin: Boolean
            if(!subscriptionState) {
                "发送文件检查用户未订阅，跳转订阅页".logMessage()
                routeToSubscription()
                return false
            } else {
                // 检查是否已订阅但未登录
                isLogin = SubscriptionManager.instance.isUnLoginSubscriptionUser()
                "发送文件检查isUnLoginSubscriptionUser==$isLogin---".logMessage()
                if(isLogin) {// 订阅了但是未登录，展示登录弹窗
                    "发送文件检查已订阅未登录用户展示登录提醒弹窗-------".logMessage()
                    RouterManager.showLoginDialog(context)
                    return false
                }
            }
        }
        return true
    }
    /**
     * 选择系统文件
     */
    private fun selectSystemFile() {
        // Uses the same subscription and login gate as checkClickSendFile but without the network
        // check. Any exception while building or launching the picker is caught and only logged.
        try {
            val subscriptionState = SubscriptionManager.instance.isSubscriptionUser()
            "添加文件时检查subscriptionState==$subscriptionState---".logMessage()
            val isLogin: Boolean
            if (!subscriptionState) {
                "添加文件时检查用户未订阅，跳转订阅页".logMessage()
                routeToSubscription()
                return
            } else {
                isLogin = SubscriptionManager.instance.isUnLoginSubscriptionUser()
                "添加文件时检查isUnLoginSubscriptionUser==$isLogin---".logMessage()
                if (isLogin) {
                    "添加文件时检查已订阅未登录用户展示登录提醒弹窗-------".logMessage()
                    RouterManager.showLoginDialog(activity)
                    return
                }
            }

            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            val mimeTypes: Array<String> =
            if (isAudio) {
                arrayOf("audio/*")
            } else {
                FileTranslateUtils.instance.supportedMimeTypes
            }
            if (isAudio) {
                intent.type = "audio/*"
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            } else {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                intent.type = "*/*"
            }
            intent.addCategory(Intent.CATEGORY_OPENABLE)

            getFileLauncher?.let {
                it.launchSafely(intent)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            "没有可用的应用程序打开文件==${e.message}".logMessage()
        }
    }

    /**
     * Shows both progress views on every call but builds the animator only once. The bar is set to
     * a fixed progress of 20 and turns through 360 degrees every 1000 ms at constant speed,
     * repeating forever.
     */
    fun startRotating(view: CircularProgressBar) {
        binding.ivUploadProgress.visibility = View.VISIBLE
        binding.uploadProgress.visibility = View.VISIBLE
        if(rotationAnimator == null) {
            view.setProgress(20)
            // 创建旋转动画
            rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
                start()
            }

        }
    }

    // 停止旋转方法
    fun stopRotating() {
        // Nulling the animator after cancel lets the next startRotating build a fresh one. Clear,
        // prepare, copy failure and password cancel all end here.
        binding.ivUploadProgress.visibility = View.GONE
        binding.uploadProgress.visibility = View.GONE
        // 取消并清理旧动画
        rotationAnimator?.cancel()
        rotationAnimator?.removeAllListeners()
        rotationAnimator = null
    }

    /**
     * Returns without doing anything when no file is selected. The upload route is chosen from the
     * file name through isAudioFile, which is a local value that shadows the fragment's isAudio.
     */
    private fun startCopyToInternal(password: String) {
        val detail = fileDetail ?: return
        // The context is taken before the coroutine starts, so the IO work never reads binding.
        val context = binding.root.context
        val fileType = detail.fileType ?: ""
        val fileName = detail.fileName ?: ""
        val fileSize = detail.fileSize
        val mimeType = detail.mimeType ?: ""
        val isAudio = mViewModel.isAudioFile(fileName)
        "文件:${isAudio},${fileName}，文件大小: ${ FileTranslateUtils.instance.formatFileSize(fileSize)}, fileType:${fileType}, fileName:${fileName}".logMessage()
        lifecycleScope.launch(Dispatchers.IO) {
            copyFileToInternalStorage(fileName, object: CopyCallback{
                // Runs on the IO dispatcher thread, so uploadAudio or uploadFile are called off
                // the main thread. Only the document route passes the password.
                override fun onCopied(path: String) {
                    // 开始翻译
                    if (isAudio) {
                        mViewModel.uploadAudio(
                            context = context,
                            isAudio = true,
                            filePath = path,
                            fileName = fileName,
                            fileSize = fileSize,
                            mimeType = mimeType
                        )
                    } else {
                        mViewModel.uploadFile(
                            context = context,
                            isAudio = false,
                            filePath = path,
                            fileName = fileName,
                            fileSize = fileSize,
                            mimeType = mimeType,
                            password = password
                        )
                    }
                }

                override fun onProgress(percent: Int, path: String) {
                    "copy progress:$percent".logMessage()
                }

                // Failure is reported from the IO thread, so stopRotating, which changes views, is
                // posted to Main.
                override fun onFailed() {
                    "复制文件出错了-----------".logMessage()
                    lifecycleScope.launch(Dispatchers.Main) {
                        stopRotating()
                    }
                }

            })

        }
    }

    /**
     * Without a fileDetail the selection counts as unsupported, and the toast fills
     * not_suppor_cur_language with file_format. Otherwise the size check decides between a toast
     * and showing the send card.
     */
    private fun startPrepareFile() {
        val activity = activity ?: return
        fileDetail?.let { fileDetail ->
            // 显示选中的文件信息
            val fileName = fileDetail.fileName ?: ""
            val icon = fileDetail.fileIcon;
            val iconUri = fileDetail.fileIconUri
            val fileSize = fileDetail.fileSize
            // Audio asks AudioTranslateManager.isWithinLimit and documents ask
            // FileTranslateUtils.isLargeFile. A true result returns the screen to the add state
            // and shows the size toast.
            val  isLargeFile = if(isAudio)
                AudioTranslateManager.getInstance().isWithinLimit(fileSize)
            else
                FileTranslateUtils.instance.isLargeFile(fileSize)
            val formatFileSize = FileTranslateUtils.instance.formatFileSize(fileSize)
            "文件: ${fileName}，文件大小: $formatFileSize".logMessage()
            if (isLargeFile) {
                binding.groupAdd.visibility = if(fromType == FROM_FILE_TRANSLATE) View.VISIBLE else View.GONE
                binding.groupSend.visibility = View.GONE
                stopRotating()
                // For audio, the "10M" literal in file_exceed_desc is replaced by the audio limit
                // text, or kept when that text is null.
                val msg = if (isAudio) {
                    val value = resources.getString(R.string.file_exceed_desc)
                        .replace("10M", AudioTranslateManager.getInstance().getErrorText() ?: "10M")
                    value
                } else {
                    resources.getString(R.string.file_exceed_desc)
                }
                activity.showToast(msg)
                return
            }
            binding.groupAdd.visibility = View.GONE
            binding.groupSend.visibility = if(fromType == FROM_FILE_TRANSLATE) View.VISIBLE else View.GONE
            stopRotating()
            // Glide loads the preview from iconUri and falls back to the resource icon on error.
            // Without a uri the resource icon is set directly.
            if(!iconUri.isNullOrEmpty()) {
                Glide.with(binding.ivFile).load(iconUri).error(icon).into(binding.ivFile)
            }else{
                binding.ivFile.setImageResource(icon)
            }
            binding.tvFileName.text = fileName
            binding.tvFileSize.text = formatFileSize
        } ?: run {
            val format = String.format(
                getString(R.string.not_suppor_cur_language),
                getString(R.string.file_format)
            )
            activity.showToast(format)
        }
    }

    /**
     * When fileUri or the activity is null, neither callback method is called.
     */
    private fun copyFileToInternalStorage(fileName: String, callback: CopyCallback) {
        fileUri?.let { uri ->
            activity?.let { activity ->
                // 创建应用内部存储目录
                val internalDir = File(activity.filesDir, SOURCE_FILE_PATH);
                if (!internalDir.exists()) {
                    internalDir.mkdirs()
                }
                // 创建目标文件
                val outputFile = File(internalDir, fileName)
                // Canonical paths stop names that leave the folder. For example, "../x.pdf"
                // resolves beside translate_source_files rather than inside it, so it fails.
                if (!outputFile.canonicalPath.startsWith(internalDir.canonicalPath + File.separator)) {
                    "文件名无效: $fileName".logMessage()
                    callback.onFailed()
                    return
                }

                // An existing file with the same name is reused as-is; its contents are not
                // compared with the source.
                if(outputFile.exists()) {
                    "内存中已经存在此文件直接返回文件数据----------".logMessage()
                    callback.onCopied(outputFile.path)
                    return
                } else {
                    "内存中不存在此文件需要拷贝到内存中----------".logMessage()
                }

                // 使用缓冲流逐块复制文件
                val bufferSize = 8192 // 8KB 缓冲区
                val buffer = ByteArray(bufferSize)
                var bytesCopied = 0

                var inputStream: InputStream? = null
                try {
                    inputStream = activity.contentResolver.openInputStream(uri)
                    inputStream?.use { input ->
                        input.buffered(bufferSize).use { bufferedInput ->
                            FileOutputStream(outputFile).use { output ->
                                output.buffered(bufferSize).use { bufferedOutput ->
                                    var bytesRead: Int
                                    // Each pass reads up to 8192 bytes into the shared buffer and
                                    // writes exactly bytesRead of them.
                                    while (bufferedInput.read(buffer).also { bytesRead = it } != -1) {
                                        bufferedOutput.write(buffer, 0, bytesRead)
                                        bytesCopied += bytesRead

                                        // 计算并输出进度（百分比）
                                        val totalBytes = bytesCopied + input.available() // 注意：available() 在某些情况下可能不准确
                                        val progress = bytesCopied * 100 / totalBytes
                                        callback.onProgress(progress, outputFile.path)
                                    }
                                }
                            }

                        }
                    }

                    "文件已复制到内部存储: $fileName".logMessage()
                    // Reached only after every use block has closed, so the output is flushed
                    // before the path is handed on.
                    callback.onCopied(outputFile.path);
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Deleting the partial file keeps the exists() shortcut above from later
                    // reusing a truncated copy.
                    outputFile.delete()
                    callback.onFailed()
                    "复制文件失败:${e.message}".logMessage()
                } finally {
                    inputStream?.close()
                }
            }
        }
    }

    /**
     * 根据 updateKey 刷新对应条目
     */
    private fun updateAdapterViewHolder(item: FileTranslateHistory, updateKey: String) {
        // indexOfItem locates the row. Only a holder currently laid out is updated; rows off
        // screen change only when they are bound again.
        val adapter = mFileTranslateAdapter ?: return
        val position = adapter.indexOfItem(item) // 返回 -1 表示不存在
        Logger4.d("DEV_DEBUG", "updateAdapterViewHolder position:$position")
        if(position < 0 || position > (mFileTranslateAdapter?.itemCount ?: 0) - 1) {
            return;
        }
        // findViewHolderForLayoutPosition is null for positions that are not laid out, and then
        // nothing happens.
        val viewHolder = binding.recyclerHistory.findViewHolderForLayoutPosition(position)  as? FileTranslateHistoryItemHolder ?: return
        when(updateKey) {
            "upload_progress" -> viewHolder.updateUploadProgress(item) // 上传进度
            "download_progress" -> viewHolder.refreshDownloadProgress(item)  // 下载进度
            "refresh_layout" -> viewHolder.refreshItemLayout(item)  // 刷新视图
        }
    }

    /**
     * Audio mode keeps entries whose fileType AudioTranslateManager.isSupported accepts, and
     * document mode keeps the rest. A null fileType is checked as "".
     */
    private fun updateHistoryListBefore(items: List<FileTranslateHistory>)  {
        Logger4.d("DEV_DEBUG", "updateHistoryListBefore items:${items.size}")
        lifecycleScope.launch(Dispatchers.IO) {
            val filteredList: ArrayList<FileTranslateHistory> = ArrayList();
            items.forEach { it ->
                val isAudioUrl = AudioTranslateManager.getInstance().isSupported(it.fileType ?: "")
                if(isAudio) {
                    if(isAudioUrl) {
                        filteredList.add(it)
                    }
                } else {
                    if(!isAudioUrl) {
                        filteredList.add(it)
                    }
                }
            }
            withContext(Dispatchers.Main) {
                updateHistoryList(filteredList)
            }
        }
    }

    /**
     * 更新历史列表数据
     */
    private fun updateHistoryList(items: List<FileTranslateHistory>) {
        "updateHistoryList items:${items.size} fromType:${fromType}".logMessage()
        val activity = activity ?: return
        // The adapter is built on the first list. Its click callback refreshes the row's download
        // progress and then opens the item on the IO dispatcher.
        if (mFileTranslateAdapter == null) {
            mFileTranslateAdapter = FileTranslateAdapter(fromType, mViewModel) { isOpen, data ->
                Logger4.d(TAG, "FileTranslateAdapter cb isOpen:${isOpen}")
                updateAdapterViewHolder(data, "download_progress")
                lifecycleScope.launch(Dispatchers.IO) {
                    mViewModel.openHistoryItem(activity, data,  isOpen)
                }
            }
            binding.recyclerHistory.adapter = mFileTranslateAdapter
            binding.recyclerHistory.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            binding.recyclerHistory.addItemDecoration(FileTranslateItemDecoration())
            // With no item animator, in-place row refreshes draw without change animations.
            binding.recyclerHistory.itemAnimator = null

        }
        // 记录当前数据量，用于判断是新增还是初始加载
        val beforeCount = mFileTranslateAdapter?.getItemCount() ?: 0

        val afterCount = items.size

        // FROM_FILE_TRANSLATE shows only the first entry. Example: 5 filtered entries show 1 here
        // but all 5 in FROM_HISTORY.
        val list = if(fromType == FROM_FILE_TRANSLATE) {
            if(items.isNotEmpty()) listOf(items[0]) else items
        } else items
        mFileTranslateAdapter?.updateItems(list)

        // 如果条目数增加，滑动到第一个条目
        binding.recyclerHistory.post {
            if (afterCount > beforeCount) {
                binding.recyclerHistory.scrollToPosition(0) // 立即滑动到第一个条目
            }
        }
    }

    /**
     * Each visit logs an entry event, resumes translation status checks only for a logged-in user,
     * and calls TranslateManage's reset for the current mode.
     */
    override fun onResume() {
        super.onResume()
        if (isAudio) {
            feedBack("FT_audio_enter")
        } else {
            feedBack("FT_show")
        }
        if (mViewModel.isLoggedIn()) {
            // 恢复所有翻译状态
            mViewModel.resumeTranslationCheck()
        }
        if (isAudio) {
            TranslateManage.resetAudioTranslateState()
        } else {
            TranslateManage.resetTranslateState()
        }
    }

    /**
     * Only a flag is set here. The view model decides what the pending refresh does.
     */
    override fun onPause() {
        super.onPause()

        // 标记需要刷新数据
        mViewModel.markRefreshPending()
    }

    /**
     * Writes the keys that onCreate reads on restore. "url" is omitted when no file is selected,
     * so a restore then leaves fileUri null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_IS_AUDIO, isAudio)
        outState.putInt("key_from", fromType)
        fileUri?.let { outState.putParcelable("url", it) };
    }
}
