/*
 * Owns the view binding, a CameraX source, the current session's list of PicTranslateData and a
 * status number that controls the shutter button and drops late results. Pictures come in from a
 * capture, the picker, a screenshot, a history row or an agent task; each becomes an entry. The
 * selected entry is loaded with Glide and handed to the foreground OCR-and-translate actions,
 * while the others are translated in the background. Those actions report back through
 * recognitionSuccess, recognitionFailure and enterResultState, and enterCameraState clears the
 * session. Calls that arrive before the view exists wait in a queue until the end of
 * onViewCreated.
 */
package com.cylerex.translate.camera

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.speech.tts.UtteranceProgressListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cylerex.translate.R
import com.cylerex.translate.activity.CameraActivity
import com.cylerex.translate.camera.bean.CameraOperateItem
import com.cylerex.translate.camera.mode.LookupModeController
import com.cylerex.translate.camera.viewModel.CameraObjectTranslateViewModel
import com.cylerex.translate.lib.middle.language.getCameraFirstLanTab
import com.cylerex.translate.lib.middle.language.getCameraSecondLanTab
import com.cylerex.translate.lib.middle.language.saveLanguageTag
import com.cylerex.translate.ocr.ImageTranslate
import com.fenrivio.textrecognize.datasource.CompleteResult
import com.google.gson.Gson
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.tts.SystemTts
import com.lormetia.translate.ui.dictionary.favorites.room.CameraTranslateHistory
import com.lormetia.translate.ui.history.data.TranslateMode
import com.lormetia.translate.ui.history.view.activity.HistoryActivity
import java.io.ByteArrayOutputStream
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AccountService
import unnamed.CameraDrawableIds
import unnamed.CameraFragmentBinding
import unnamed.CameraSource
import unnamed.CameraXSource
import unnamed.ImageMetadata
import unnamed.Logger4
import unnamed.ServiceLocator
import unnamed.ViewIds

/**
 * The camera screen of CameraActivity: preview, capture, photo and screenshot input, OCR with
 * translation drawn over the picture, reading aloud and the picture history.
 */
class CameraFragment : Fragment() {

    val TAG = "CameraFragment"

    /**
     * Null outside the view's lifetime; most methods here return early or skip their work when it
     * is null.
     */
    var binding: CameraFragmentBinding? = null

    /**
     * Scoped to the activity, so the languages and recognized text set here outlive this
     * fragment's view.
     */
    val objectTranslateViewModel: CameraObjectTranslateViewModel by activityViewModels()

    /* ImageTranslate takes the application but is no AndroidViewModel, so it gets its own factory. */
    private val imageTranslate: ImageTranslate by lazy {
        val app = requireActivity().application
        // The factory is keyed to this fragment, so the same ImageTranslate instance is returned
        // for the fragment's whole lifetime.
        ViewModelProvider(this, viewModelFactory { initializer { ImageTranslate(app) } })[ImageTranslate::class.java]
    }

    /**
     * Replaced by startCamera; null in screenshot mode until a camera is started, and after the
     * view is destroyed.
     */
    var mCameraSource: CameraXSource? = null
    var mPreTorchState = false
    var isTakePicture = false
    var isLoadingLoop = false
    val animFileName = "camera_loading.mp4"

    /* 1001 is the plain translate mode; 1004 stops a running foreground pass. */
    var mCurrentMode = 1001
    /* 0 camera, 1 loading, 2 result; 100 after returning to the camera, which drops late results. */
    var currentStatus = 0
    /**
     * Read from SubscriptionManager in onViewCreated and in refreshVipState; it is passed on to
     * translation and decides whether the pro tip shows.
     */
    var isVipUser = false
    var mCompleteResult: CompleteResult? = null
    var mMetadata: ImageMetadata? = null
    /**
     * Stays empty when no AccountService is registered.
     */
    var mInstallId: String = ""
    var pictureUrl: String? = null

    val sourceLiveData = MutableLiveData<String>()
    val targetLiveData = MutableLiveData<String>()

    /**
     * The session's pictures in list order. Every new input replaces the whole list, and the
     * selected entry is the one on screen.
     */
    val picTranslateList = mutableListOf<PicTranslateData>()
    var selectPicTranslate: PicTranslateData? = null
    var mImageAdapter: CameraImageAdapter? = null
    var mOperateAdapter: CameraOperateAdapter? = null
    /* The lookup mode (1004): a word under the lookup frame is looked up instead of the picture translated. */
    private var lookupController: LookupModeController? = null

    var wholeSpeakStatus = 0
    private var tts: SystemTts? = null
    /**
     * The latest capture, kept until sendPictureAndContent decodes it with the rotation from its
     * metadata.
     */
    private var pictureBytes: ByteArray? = null
    private var pictureMetadata: ImageMetadata? = null
    private var isScreenShotMode = false
    /**
     * An action asked for by loadRoomDataById or loadDataByTaskId; it runs once enterResultState
     * is reached and is then cleared.
     */
    private var pendingOperateType: Int? = null
    /**
     * The time the last result appeared; enterCameraState passes it on to animateCameraState.
     */
    private var resultEnteredAt = 0L
    /* Inputs handed over by the activity before the view exists, run once it does. */
    private val pendingActions = mutableListOf<() -> Unit>()

    val inputLayout get() = binding?.inputLayout

    private val pickImages =
        registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
            if (uris.isNotEmpty()) {
                // The picker returns an empty list when nothing is chosen, which leaves the
                // current session as it is.
                setImages(uris)
            }
        }

    private val cameraListener = object : CameraSource.ViewHostListener {
        override fun onPictureTakeSuccess(data: ByteArray, metadata: ImageMetadata) {
            // In lookup mode the capture goes to the lookup controller and is not stored as the
            // session picture.
            if (mCurrentMode == 1004) return lookupPicture(data, metadata)
            // Fields and views are updated on the main dispatcher, whatever thread the camera
            // calls back on.
            lifecycleScope.launch(Dispatchers.Main) {
                pictureBytes = data
                pictureMetadata = metadata
                onTakePictureLoaded(data)
            }
        }

        override fun onPictureTakeFail(exception: Exception) {
            lifecycleScope.launch(Dispatchers.Main) { PictureTakeFailAction(exception, this@CameraFragment)() }
        }

        override fun cameraInitializeFail(exception: Exception) {
            this@CameraFragment.cameraInitializeFail(exception)
        }

        override fun onStatusChange(status: Int) {
            // -1: no flash unit; 1 after binding or switching the torch off; 0 after switching it on.
            lifecycleScope.launch(Dispatchers.Main) {
                // Only the no-flash status (-1) hides the torch toggle.
                binding?.torchSelector?.visibility = if (status == -1) View.GONE else View.VISIBLE
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val b = CameraFragmentBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        mInstallId = ServiceLocator.getService(AccountService::class.java)?.getInstallId() ?: ""
        refreshVipState()
        b.vapAnimView.setAnimListener(CameraFragmentAnimListener(this))
        b.overlay.visibility = View.GONE
        b.failToast.visibility = View.GONE
        // The input panel shows only when CameraActivity reports that it runs as the agent camera.
        b.inputLayout.visibility = if (isAgent()) View.VISIBLE else View.GONE

        mImageAdapter = CameraImageAdapter { onImageClick(it) }
        b.rvImageList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        b.rvImageList.adapter = mImageAdapter
        mOperateAdapter = CameraOperateAdapter()
        b.rvOperateList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        b.rvOperateList.adapter = mOperateAdapter
        initOperateModes(b)

        b.btnControl.setOnClickListener {
            // Statuses 0 and 100 both mean the preview, so the button shoots. In the loading or
            // result state it returns to the camera instead.
            if (currentStatus == 0 || currentStatus == 100) takePicture() else enterCameraState()
        }
        b.ivFinish.setOnClickListener { activity?.finish() }
        b.torchSelector.setOnClickListener {
            // Remembers the torch choice and applies it to the running camera.
            mPreTorchState = b.torchSelector.isChecked
            mCameraSource?.enableTorch(mPreTorchState)
        }
        b.ivExchangeLanguageClick.setOnClickListener { exchangeLanguage() }
        b.ivSelectImage.setOnClickListener { pickImages.launch("image/*") }
        b.ivImageHistory.setOnClickListener { openHistory() }
        b.ivSelectHistory.setOnClickListener { openHistory() }
        b.ivWholeSpeak.setOnClickListener {
            // A tap while reading stops it; otherwise reading starts at block 0.
            if (wholeSpeakStatus == 1) stopWholeSpeak() else wholeSpeak(0)
        }
        b.inputLayout.setOnSendClickListener { sendPictureAndContent() }

        sourceLiveData.observe(viewLifecycleOwner) { b.tvSourceLanguage.text = languageName(it) }
        targetLiveData.observe(viewLifecycleOwner) { b.tvTargetLanguage.text = languageName(it) }
        lifecycleScope.launch {
            val ctx = context ?: return@launch
            // Language codes passed in the intent win over the stored camera tabs.
            val first = activity?.intent?.getStringExtra("_key_first_lang_code") ?: getCameraFirstLanTab(ctx)
            val second = activity?.intent?.getStringExtra("_key_second_lang_code") ?: getCameraSecondLanTab(ctx)
            sourceLiveData.value = first
            targetLiveData.value = second
            objectTranslateViewModel.setSourceLanguage(first)
            objectTranslateViewModel.setTargetLanguage(second)
            // Both sides go to the LiveData for the labels, to the shared view model and to
            // doAsyncLanguage.
            doAsyncLanguage(first, second)
        }
        startCamera()
        // Queued inputs run only after the camera has started and the adapters exist, so their
        // results have views to appear in. A copy is iterated, and then the queue is emptied.
        pendingActions.toList().forEach { it() }
        pendingActions.clear()
    }

    private fun whenViewReady(action: () -> Unit) {
        // Before onCreateView, or after onDestroyView, the action waits for the next
        // onViewCreated.
        if (binding != null) action() else pendingActions.add(action)
    }

    override fun onResume() {
        super.onResume()
        refreshVipPicTranslates()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Speech is stopped and its engine freed first. The lookup controller and camera follow,
        // and the binding goes last, because stopWholeSpeak still reaches the views through it.
        stopWholeSpeak()
        tts?.destroy()
        tts = null
        isLoadingLoop = false
        lookupController?.release()
        lookupController = null
        mCameraSource?.release()
        mCameraSource = null
        binding = null
    }

    private fun isAgent() = (activity as? CameraActivity)?.isAgentCamera() == true

    private fun startCamera() {
        val b = binding ?: return
        // In screenshot mode the picture comes from elsewhere, so no camera is bound.
        if (isScreenShotMode) return
        // Any earlier source is released before a new one binds to the preview container.
        mCameraSource?.release()
        mCameraSource = null
        val source = CameraXSource()
        source.setStatusListener(cameraListener)
        source.initialize(requireContext(), b.previewContainer, viewLifecycleOwner)
        mCameraSource = source
    }

    /* The modes the result offers: translate (1001) and lookup (1004); the chosen one is checked. */
    private fun initOperateModes(b: CameraFragmentBinding) {
        // Its callback asks for a new picture each time the lookup frame needs one.
        val lookup = LookupModeController(requireContext(), b.includeLookup) { takeLookupPicture() }
        lookupController = lookup
        val items = listOf(
            CameraOperateItem(true, CameraDrawableIds.ic_camera_show_audio, getString(R.string.photo_translate), mode = 1001),
            CameraOperateItem(false, R.drawable.float_state_lookup, getString(R.string.lookup), mode = 1004)
        )
        mOperateAdapter?.setItems(items)
        mOperateAdapter?.setOnItemClickListener(object : CameraOperateAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, isSelected: Boolean?) {
                // Single choice: only the tapped item stays checked.
                items.forEachIndexed { index, item -> item.isChecked = index == position }
                mOperateAdapter?.notifyDataSetChanged()
                // An item without a mode falls back to plain translate.
                mCurrentMode = items[position].mode ?: 1001
                if (mCurrentMode == 1004) {
                    // The lookup gets the current language pair each time it is entered, so a swap
                    // made earlier applies to it.
                    lookup.setTranslateLanguage(sourceLiveData.value.orEmpty(), targetLiveData.value.orEmpty())
                    lookup.enter(viewLifecycleOwner.lifecycleScope)
                    lookup.updateEnableStartOcrServer(true)
                } else {
                    lookup.updateEnableStartOcrServer(false)
                    lookup.exit()
                }
            }
        })
    }

    /* The lookup frame's picture: the camera's, or the picture on screen when there is one. */
    private fun takeLookupPicture() {
        // enterCameraState clears selectPicTranslate, so the camera shoots during preview, and the
        // picture on screen is reused in the result state.
        val data = selectPicTranslate
        if (data == null) {
            mCameraSource?.takePicture()
            return
        }
        loadBitmap(data.pic) { bitmap ->
            bitmap ?: return@loadBitmap
            // Re-encoded as a JPEG at quality 90 and passed on with rotation 0, since the bitmap
            // is used as it was loaded.
            val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
            lookupPicture(bytes, ImageMetadata.Builder().setWidth(bitmap.width).setHeight(bitmap.height).setRotation(0).build())
        }
    }

    private fun lookupPicture(data: ByteArray, metadata: ImageMetadata) {
        // Missing languages fall back to auto detection and English.
        lookupController?.onPictureTaken(data, metadata, sourceLiveData.value ?: "auto", targetLiveData.value ?: "en")
    }

    private fun takePicture() {
        // Marks a capture in progress; sendPictureAndContent and enterCameraState clear it.
        isTakePicture = true
        mCameraSource?.takePicture()
    }

    fun setTakePicture() {
        isTakePicture = true
    }

    fun setScreenShotMode(screenShot: Boolean) {
        isScreenShotMode = screenShot
        // INVISIBLE hides the preview but keeps its place in the layout.
        binding?.previewContainer?.visibility = if (screenShot) View.INVISIBLE else View.VISIBLE
    }

    fun setImageFromShot(uri: Uri) {
        setImages(listOf(uri))
    }

    /**
     * Each new batch replaces the session with the languages current now. The first picture is
     * selected and translated in the foreground, and the rest are translated in the background.
     */
    private fun setImages(uris: List<Uri>) = whenViewReady {
        picTranslateList.clear()
        uris.forEachIndexed { index, uri ->
            picTranslateList.add(
                PicTranslateData(
                    uri, index == 0,
                    sourceLiveData.value ?: "auto", targetLiveData.value ?: "en"
                )
            )
        }
        // The counter shows only for more than one picture: three picked images show "3", and one
        // shows nothing.
        binding?.tvCount?.text = if (uris.size > 1) uris.size.toString() else ""
        mImageAdapter?.setItems(picTranslateList)
        picTranslateList.forEach { data ->
            if (data.isSelected) ocrTranslateForeground(data) else ocrTranslateBackground(data)
        }
    }

    private fun onImageClick(data: PicTranslateData) {
        // Identity comparison, so only this exact entry is selected even when two entries are
        // equal.
        picTranslateList.forEach { it.isSelected = it === data }
        mImageAdapter?.notifyDataSetChanged()
        ocrTranslateForeground(data)
    }

    /** Loads the picture of an entry, then runs or shows its translation in the foreground. */
    fun ocrTranslateForeground(data: PicTranslateData) {
        selectPicTranslate = data
        // Status 1 makes a shutter tap go back to the camera while the picture loads.
        currentStatus = 1
        showProgressBar()
        loadBitmap(data.pic) { bitmap ->
            if (bitmap == null) {
                hideProgressBar()
                showLoadFailure(this)
            } else if (data.translateResult != null) {
                hideProgressBar()
                OcrTranslateShowAction(this, bitmap, data)()
            } else {
                OcrTranslateForegroundAction(this, bitmap, data, requireContext(), false)()
            }
        }
    }

    /** Translates a picture that is not on screen, keeping its result for when it is chosen. */
    fun ocrTranslateBackground(data: PicTranslateData) {
        loadBitmap(data.pic) { bitmap ->
            if (bitmap != null) ocrTranslateBackground(this, data, bitmap)
        }
    }

    private fun loadBitmap(pic: Any, done: (Bitmap?) -> Unit) {
        val ctx = context ?: return
        lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                // Glide's submit().get() blocks, so it runs on IO, and any failure becomes null.
                runCatching { Glide.with(ctx).asBitmap().load(pic).submit().get() }.getOrNull()
            }
            // Results that arrive after the view has been destroyed are dropped.
            if (binding != null) done(bitmap)
        }
    }

    fun translateImage(
        bitmap: Bitmap,
        sourceLanguage: String,
        targetLanguage: String,
        isVip: Boolean
    ): LiveData<Result<CompleteResult>>? {
        // Rotation is 0, because the bitmap is translated as it is.
        val metadata = ImageMetadata.Builder().setWidth(bitmap.width).setHeight(bitmap.height)
            .setRotation(0).build()
        // The result can be null; otherwise the caller observes the LiveData for a Result.
        return imageTranslate.translate(bitmap, metadata, sourceLanguage, targetLanguage, 0, isVip)
    }

    fun refreshVipState() {
        isVipUser = SubscriptionManager.isSubscribed()
    }

    /** Runs block after one turn of the ring around the shutter button. */
    fun playCircleAnimation(block: () -> Unit) {
        // Without the ring view, block runs at once.
        val circle = binding?.btnCircle ?: return block()
        // The end action is skipped if the view is gone after the 300 ms turn.
        circle.animate().rotationBy(360f).setDuration(300).withEndAction { if (binding != null) block() }.start()
    }

    /** Hands the captured picture on: to the agent as a file, otherwise to OCR and translation. */
    fun sendPictureAndContent() {
        val data = pictureBytes ?: return
        val ctx = context ?: return
        isTakePicture = false
        lifecycleScope.launch {
            // Decoding and rotation run off the main thread; metadata that is missing counts as
            // rotation 0.
            val bitmap = withContext(Dispatchers.Default) { decodePicture(data, pictureMetadata?.rotation ?: 0) }
            if (bitmap == null) {
                showLoadFailure(this@CameraFragment)
                return@launch
            }
            if (isAgent()) {
                // The file work runs on IO; the agent path does not start OCR here.
                withContext(Dispatchers.IO) { saveTakenPicture(ctx, bitmap, this@CameraFragment, data) }
            } else {
                // A capture replaces the session with one selected entry that uses the current
                // languages.
                val item = PicTranslateData(data, true, sourceLiveData.value ?: "auto", targetLiveData.value ?: "en")
                picTranslateList.clear()
                picTranslateList.add(item)
                selectPicTranslate = item
                mImageAdapter?.setItems(picTranslateList)
                currentStatus = 1
                showProgressBar()
                OcrTranslateForegroundAction(this@CameraFragment, bitmap, item, ctx, false)()
            }
        }
    }

    private fun decodePicture(data: ByteArray, rotation: Int): Bitmap? {
        val raw = BitmapFactory.decodeByteArray(data, 0, data.size) ?: return null
        // Example: at rotation 90 a 4000×3000 capture becomes 3000×4000. Rotations of 0, 360 or
        // -360 return the decoded bitmap unchanged.
        if (rotation % 360 == 0) return raw
        val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
        return Bitmap.createBitmap(raw, 0, 0, raw.width, raw.height, matrix, true)
    }

    fun recognitionSuccess(result: CompleteResult?) {
        mCompleteResult = result
        binding?.overlay?.setSuccessOcrResult(result)
        // The recognized blocks are joined one per line; a missing result gives an empty string.
        val text = result?.ocrResult?.hiTextBlock?.joinToString("\n") { it.text }.orEmpty()
        objectTranslateViewModel.setRecognizedText(text)
    }

    fun recognitionFailure(code: Int?, error: Throwable?) {
        Logger4.log(TAG, "recognitionFailure code:$code error:$error")
        val b = binding ?: return
        hideProgressBar()
        b.failToastText.text = error?.message ?: getString(R.string.no_content_identified)
        b.failToast.visibility = View.VISIBLE
        // The toast hides itself after two seconds, and it reads binding again in case the view is
        // gone.
        b.failToast.postDelayed({ binding?.failToast?.visibility = View.GONE }, 2000)
    }

    fun enterResultState(success: Boolean) {
        val b = binding ?: return
        hideProgressBar()
        currentStatus = 2
        resultEnteredAt = System.currentTimeMillis()
        b.overlay.visibility = View.VISIBLE
        b.btnControl.setImageResource(CameraDrawableIds.ic_camera_reload_new)
        // Reading aloud and switching modes are offered only after a successful result.
        b.ivWholeSpeak.visibility = if (success) View.VISIBLE else View.GONE
        b.operateLayout.visibility = if (success) View.VISIBLE else View.GONE
        // The pro tip shows while a pro-only picture is on screen for a user without VIP.
        b.funcContainer.visibility =
            if (selectPicTranslate?.isShowPro == true && !isVipUser) View.VISIBLE else View.GONE
        // An action asked for with a history entry runs once its result shows, and it runs only
        // once.
        pendingOperateType?.let { runOperate(it) }
        pendingOperateType = null
    }

    fun enterCameraState() {
        val b = binding ?: return
        hideProgressBar()
        stopWholeSpeak()
        // 100 rather than 0, so results still in flight for the old session are ignored.
        currentStatus = 100
        isTakePicture = false
        selectPicTranslate = null
        picTranslateList.clear()
        mImageAdapter?.setItems(picTranslateList)
        // Clears the result drawn over the picture.
        b.overlay.setOcrResult(null, null, 3)
        b.btnControl.setImageResource(R.drawable.ic_camera_shutter)
        b.ivWholeSpeak.visibility = View.GONE
        b.operateLayout.visibility = View.GONE
        b.funcContainer.visibility = View.GONE
        b.tvCount.text = ""
        // Leaving screenshot mode restarts the camera, which startCamera skipped while that mode
        // was on.
        if (isScreenShotMode) {
            setScreenShotMode(false)
            startCamera()
        }
        // The start time goes into a Ref holder for animateCameraState.
        val started = Ref.LongRef().apply { element = resultEnteredAt }
        lifecycleScope.launch { animateCameraState(System.currentTimeMillis(), started, b.previewContainer) }
    }

    private fun showProgressBar() {
        val anim = binding?.vapAnimView ?: return
        // The flag is true while the loading animation plays; hideProgressBar clears it.
        isLoadingLoop = true
        anim.visibility = View.VISIBLE
        anim.startPlay(anim.context.assets, animFileName)
    }

    fun hideProgressBar() {
        isLoadingLoop = false
        binding?.vapAnimView?.let {
            it.stopPlay()
            it.visibility = View.GONE
        }
    }

    fun showErrorAlert(context: Context) {
        // OK finishes the activity, and the dialog cannot be dismissed any other way.
        val listener = DialogInterface.OnClickListener { _, _ -> activity?.finish() }
        AlertDialog.Builder(context)
            .setTitle(android.R.string.dialog_alert_title)
            .setMessage(R.string.camera_unavailable)
            .setPositiveButton(android.R.string.ok, listener)
            .setCancelable(false)
            .create()
            .show()
    }

    private fun exchangeLanguage() {
        val source = sourceLiveData.value ?: return
        val target = targetLiveData.value ?: return
        // "auto" can only be a source, so it is not swapped to the target side.
        if (source == "auto") return
        val ctx = context ?: return
        sourceLiveData.value = target
        targetLiveData.value = source
        // The swapped pair is saved and pushed to the shared view model, as well as to the labels.
        ctx.saveLanguageTag(11, target)
        ctx.saveLanguageTag(12, source)
        objectTranslateViewModel.setSourceLanguage(target)
        objectTranslateViewModel.setTargetLanguage(source)
    }

    private fun languageName(code: String?): String {
        // "auto" and empty codes are returned as they are, not looked up as locales.
        if (code.isNullOrEmpty() || code == "auto") return code.orEmpty()
        val locale = Locale.forLanguageTag(code)
        // The name is given in its own language: for "ja" it is the Japanese name.
        return locale.getDisplayName(locale)
    }

    private fun openHistory() {
        context?.let { HistoryActivity.start(it, TranslateMode.IMAGE.ordinal) }
    }

    /* Actions a history entry can be opened with (CameraActivity.typeRefresh, typeClose, ...). */
    private fun runOperate(operateType: Int) {
        when (operateType) {
            // Refresh drops the cached result, so the foreground pass runs OCR again.
            CameraActivity.typeRefresh -> selectPicTranslate?.let {
                it.translateResult = null
                ocrTranslateForeground(it)
            }
            CameraActivity.typeClose -> activity?.finish()
            // The flash goes through performClick, so the torch click listener applies it.
            CameraActivity.typeFlash -> binding?.torchSelector?.performClick()
            CameraActivity.typeExLanguage -> exchangeLanguage()
        }
    }

    fun loadRoomDataById(id: Long, operateType: Int) {
        // Stored before the load, so the action runs when the loaded result reaches
        // enterResultState.
        pendingOperateType = operateType
        lifecycleScope.launch(Dispatchers.IO) { loadRoomDataById(id) }
    }

    fun loadDataByTaskId(taskId: String, taskType: Int, operateType: Int) {
        pendingOperateType = operateType
        lifecycleScope.launch(Dispatchers.IO) { loadDataByTaskId(taskId, taskType) }
    }

    /** Shows a stored camera translation: its picture with the saved result drawn over it. */
    fun dispatchHistoryData(history: CameraTranslateHistory): Unit = whenViewReady {
        // A stored mode of 0 keeps the current mode.
        mCurrentMode = history.mode.takeIf { it != 0 } ?: mCurrentMode
        history.from?.takeIf { it.isNotEmpty() }?.let { sourceLiveData.value = it }
        history.to?.takeIf { it.isNotEmpty() }?.let { targetLiveData.value = it }
        // Missing or malformed JSON gives null, which is shown as a load failure.
        val result = runCatching { Gson().fromJson(history.resultData, CompleteResult::class.java) }.getOrNull()
        // Screenshot mode hides the preview, so the stored picture is shown instead.
        setScreenShotMode(true)
        val item = PicTranslateData(
            Uri.parse(history.imgUri), true,
            history.from ?: "auto", history.to ?: "en", result
        )
        picTranslateList.clear()
        picTranslateList.add(item)
        selectPicTranslate = item
        loadBitmap(item.pic) { bitmap ->
            if (bitmap == null || result == null) {
                showHistoryLoadFailed(result ?: CompleteResult())
            } else {
                showHistoryResourceReady(bitmap, result, 3)
                recognitionSuccess(result)
            }
            // The result state is entered even on failure, with speech and modes hidden.
            enterResultState(bitmap != null && result != null)
        }
    }

    /** Shows the picture and result of an agent task, given as a camera history row or a picture. */
    fun dispatchIntelligenceAgent(data: Any): Unit = whenViewReady {
        if (data is CameraTranslateHistory) {
            val result = runCatching { Gson().fromJson(data.resultData, CompleteResult::class.java) }.getOrNull()
            setScreenShotMode(true)
            loadBitmap(Uri.parse(data.imgUri)) { bitmap ->
                if (bitmap == null || result == null) {
                    showIntelligenceLoadFailed(result ?: CompleteResult())
                } else {
                    showIntelligenceResourceReady(bitmap, result)
                }
                enterResultState(bitmap != null && result != null)
            }
        } else {
            // Anything else is taken as a picture: a Uri as it is, any other value parsed from its
            // string.
            setImageFromShot(if (data is Uri) data else Uri.parse(data.toString()))
        }
    }

    fun playOrStopAnim(play: Boolean) {
        binding?.ivWholeSpeak?.let { if (play) it.playAnimation() else it.cancelAnimation() }
    }

    /** Reads the translated blocks aloud one after another, starting at position. */
    fun wholeSpeak(position: Int) {
        val overlay = binding?.overlay ?: return
        // The callback gives the block to read at or after position; a negative index or an empty
        // translation ends the reading.
        overlay.getSourceAndTranslateText(position) { index, _, translation ->
            if (index < 0 || translation.isEmpty()) {
                stopWholeSpeak()
                return@getSourceAndTranslateText
            }
            wholeSpeakStatus = 1
            // Highlights the block that is being read.
            overlay.resetSelectionForWholeSpeak(index)
            playOrStopAnim(true)
            val language = targetLiveData.value ?: "en"
            if (tts == null) {
                // The first use creates the engine and speaks only once it reports ready; later
                // blocks reuse it.
                tts = SystemTts(requireContext().applicationContext) { ready ->
                    if (ready) speak(translation, language, index)
                }
                return@getSourceAndTranslateText
            }
            speak(translation, language, index)
        }
    }

    private fun speak(text: String, language: String, index: Int) {
        val engine = tts ?: return
        // Each block gets a new listener that carries its index, so the completion handler knows
        // which block has finished.
        engine.setUtteranceProgressListener(SafeTTSPlayListener(index))
        // A refused speak request ends the reading, so the animation does not keep running.
        if (!engine.speak(text, language, false)) stopWholeSpeak()
    }

    private fun stopWholeSpeak() {
        wholeSpeakStatus = 0
        tts?.stop()
        playOrStopAnim(false)
    }

    /** Continues whole-text reading on the main thread once one block has been spoken. */
    inner class SafeTTSPlayListener(private val sequence: Int) : UtteranceProgressListener() {
        fun getSequence(): Int = sequence

        override fun onStart(utteranceId: String?) {
        }

        override fun onDone(utteranceId: String?) {
            // Posted to the view so the next step runs on the main thread; nothing happens once
            // the view is gone.
            view?.post { safeTtsCompletion(this) }
        }

        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String?) {
            // Any speech error stops the whole reading.
            view?.post { stopWholeSpeak() }
        }
    }

    fun initStartRecord(listener: () -> Unit) {
        binding?.inputLayout?.setStartRecordClickListener(listener)
    }

    fun initCancelRecord(listener: () -> Unit) {
        binding?.inputLayout?.setCancelRecordClickListener(listener)
    }

    fun initRecordDone(listener: () -> Unit) {
        binding?.inputLayout?.setRecordDoneClickListener(listener)
    }

    fun showInputLayout() {
        binding?.inputLayout?.showInputLayout()
    }

    fun hideInputLayout() {
        binding?.inputLayout?.hideInputLayout()
    }

    fun startRecordAudio() {
        binding?.inputLayout?.startRecord()
    }

    fun stopRecordAudio() {
        binding?.inputLayout?.stopRecord()
    }

    /** The text typed or spoken into the agent's input panel. */
    fun inputText(): String? =
        binding?.inputLayout?.findViewById<EditText>(ViewIds.edt_input)?.text?.toString()
}

/**
 * Returns the saved picture and the typed description to the agent screen that opened the camera.
 */
internal fun sendPictureAndContentTask(data: Any?, fragment: CameraFragment) {
    (fragment.activity as? CameraActivity)?.setResultAndBack(fragment.pictureUrl, fragment.inputText())
}

/**
 * The pictures of one session as thumbnails; the selected one is drawn at full opacity.
 */
class CameraImageAdapter(private val onClick: (PicTranslateData) -> Unit) :
    RecyclerView.Adapter<CameraImageAdapter.Holder>() {

    private val items = mutableListOf<PicTranslateData>()

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    fun setItems(list: List<PicTranslateData>) {
        items.clear()
        items.addAll(list)
        // The adapter keeps its own copy, so later changes to the caller's list show only after
        // another setItems.
        notifyDataSetChanged()
    }

    fun refreshItem(data: PicTranslateData) {
        // indexOf uses equals; an entry that is not listed is ignored.
        val index = items.indexOf(data)
        if (index >= 0) notifyItemChanged(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val size = parent.resources.getDimensionPixelSize(R.dimen.camera_image_item_size)
        val image = ImageView(parent.context)
        image.layoutParams = RecyclerView.LayoutParams(size, size)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        return Holder(image)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        Glide.with(holder.image).load(item.pic).into(holder.image)
        // The selected picture is drawn at full opacity and the others at half.
        holder.image.alpha = if (item.isSelected) 1f else 0.5f
        holder.image.setOnClickListener { onClick(item) }
    }
}
