/*
 * Runs a dial pad screen for calls, where DialpadView digits and pasted numbers are written into
 * the number field at the cursor and then handed to VoipDailPadViewModel. The view model's
 * phoneNumberLive writes the text back into the field and keeps the cursor in range. Clipboard
 * text is sent to the view model after a delay, and the view model's one-shot events open a paste
 * popup, as do long presses. The call button checks the network, asks for RECORD_AUDIO, passes
 * through LoginGuard and then opens CallTypeDialogFragment. The country picker result and
 * areaInfoLive set the flag, dial code and hint.
 */
package com.lormetia.translate.voip.call

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Patterns
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.dialog.PermissionDialog
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.base.bean.CallInfo
import com.lormetia.translate.lib.ext.dpToPxInt
import com.lormetia.translate.lib.ext.isRtl
import com.lormetia.translate.tool.setThrottledClickListener
import com.lormetia.translate.ui.dictionary.favorites.room.VoipAreaInfo
import com.lormetia.translate.ui.vocabulary.v2.BaseBindingActivity
import com.lormetia.translate.widget.DialpadView
import com.lormetia.translatf.R

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.ColorCompat
import unnamed.FeatureFlags
import unnamed.LoginGuard
import unnamed.Logger2
import unnamed.PermissionRationale
import unnamed.PopupPasteBinding
import unnamed.RtlHelper
import unnamed.StringSplitter
import unnamed.UiHelper
import unnamed.VoipDailPadBinding

/**
 * The activity also acts as DialpadView's digit listener, which setupDialpad registers, so each
 * key press arrives at onDigitAppended.
 */
@Suppress("DEPRECATION")
class VoipDailPadActivity : BaseBindingActivity<VoipDailPadBinding>(), DialpadView.DialpadDigitListener {

    private val TAG = "VoipDailPadActivity"

    /**
     * Nullable and set only in createObserver, so every use goes through a safe call and is
     * skipped silently if that method has not run yet.
     */
    internal var mVoipDailPadViewModel: VoipDailPadViewModel? = null

    /**
     * Stamped with elapsedRealtime just before each RECORD_AUDIO request, so that
     * permissionLauncher can time how fast a denial came back.
     */
    private var mRequestPermissionTime = 0L

    /**
     * Holds at most one settings dialog: the previous one is dismissed before it is replaced, and
     * it is cleared when the settings screen returns.
     */
    private var mPermissionDialog: PermissionDialog? = null

    /**
     * Width of longPressView's global visible rect, taken once in initData; while null,
     * showPastePopup falls back to the anchor's measured width.
     */
    private var mLongPressViewWidth: Int? = null

    /**
     * Screen bottom of longPressView, used as the base for the default popup height; while null,
     * the anchor's measured height is used instead.
     */
    private var mLongPressViewHeightBottom: Int? = null

    /**
     * Read from the AUTO_FILL_PASTE extra; when true, both delayed clipboard checks are skipped
     * and clickPasteIcon runs after 200 ms instead.
     */
    internal var mAutoFillPaste = false

    private class ScrollRunnable(private var remaining: Int, private val step: Int) : Runnable {
        override fun run() {
            remaining -= step
        }
    }

    /**
     * Source tag sent as "source" with the page-show event, falling back to "tab2" when the extra
     * is missing.
     */
    private var mFrom = "tab2"

    /**
     * Country chooser result: only RESULT_OK calls updateUiWithCountryCode, and with no area info,
     * so the flag and code fields change only when areaInfoLive delivers a value.
     */
    private val voipCodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            updateUiWithCountryCode()
        }
    }

    /**
     * Main-looper handler whose pending callbacks are all removed in onDestroy.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var scrollRunnable: ScrollRunnable? = null

    /**
     * Whatever result the settings screen returns, the dialog is dropped, the time is stamped
     * again and permission is asked once more, so a grant made in settings reaches the grant
     * branch of permissionLauncher.
     */
    internal val detailSettingPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            mPermissionDialog?.dismiss()
            mPermissionDialog = null
            mRequestPermissionTime = SystemClock.elapsedRealtime()
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }

    /**
     * Handed to LoginGuard.requireLogin; only a RESULT_OK from that screen goes on to the call
     * type dialog.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            showCallTypeDialog()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        initTitle()

        // The field starts empty; later text comes from the phoneNumberLive observer or from
        // direct insertion.
        binding.tvPhoneNumber.setText("")

        binding.keyBackspace.apply {
            // The phoneNumberLive observer hides this key again whenever the number is null or
            // empty.
            visibility = View.VISIBLE
        }

        UiHelper.setLightStatusBarIcons(this)
        setupDialpad()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Runs only on a fresh start; after a recreation both sizes stay null and the first
        // clipboard check comes from onResume alone.
        if (savedInstanceState == null) {
            binding.longPressView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself, so the sizes are read on the first layout pass
                    // only.
                    binding.longPressView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val rect = Rect()
                    // A global visible rect is in screen coordinates, which is what showAtLocation
                    // expects for the default popup position.
                    binding.longPressView.getGlobalVisibleRect(rect)

                    mLongPressViewWidth = rect.width()
                    mLongPressViewHeightBottom = rect.bottom

                    // 尝试获取剪切板数据
                    lifecycleScope.launch {
                        if (!mAutoFillPaste) { // 自动粘贴优先级高
                            // Waits 1.7 s before reading the clipboard; lifecycleScope cancels the
                            // wait if the activity is destroyed first.
                            delay(1700)
                            checkClipboard()
                        }
                    }
                }
            })
        }
    }

    override fun inflateBinding(): VoipDailPadBinding {
        return VoipDailPadBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to this activity, so the same view model survives configuration changes.
     */
    override fun createObserver(savedInstanceState: Bundle?) {
        mVoipDailPadViewModel = ViewModelProvider(this)[VoipDailPadViewModel::class.java]
    }

    override fun initObserver(savedInstanceState: Bundle?) {

        // Mirrors the view model's number into the field. Example: with "12345" and the cursor at
        // 5, a new value of "123" puts the cursor at 3; an empty value puts it at 0.
        mVoipDailPadViewModel?.phoneNumberLive?.observe(this) { number ->
            Logger2.i(TAG, "phoneNumber?.observe number: $number")
            binding.keyBackspace.visibility =
                if (number.isNullOrEmpty()) View.GONE else View.VISIBLE

            // 记录当前光标位置
            val currentCursorPos = binding.tvPhoneNumber.selectionStart
            // 更新 UI
            binding.tvPhoneNumber.setText(number)

            // 计算新的光标位置
            val newCursorPos = if (!number.isNullOrEmpty()) {
                // 确保光标不超过文本长度
                currentCursorPos.coerceAtMost(number.length)
            } else {
                0
            }
            // 设置新的光标位置
            binding.tvPhoneNumber.setSelection(newCursorPos)
        }

        // consume() yields the content or null; only a non-null value records the event and opens
        // the popup at its default (-1, -1) position with the paste action.
        mVoipDailPadViewModel?.validNumberEventsLive?.observe(this) { event ->
            event?.consume()?.let { content ->
                EventTracker.track(this,"CO_call_dialpad_paste_show",null)
                showPastePopup(-1, -1, content, (::clickPasteIcon))
            }
        }

        // Each area info emission refreshes the flag, dial code and hint through
        // updateUiWithCountryCode.
        mVoipDailPadViewModel?.areaInfoLive?.observe(this) {
            updateUiWithCountryCode(it)
        }
    }

    /**
     * Called by DialpadView for each key; the text is inserted at the cursor first.
     */
    override fun onDigitAppended(digit: String) {
        addTextAtCursor(digit)

        // 延迟更新，确保视图测量完成
        binding.tvPhoneNumber.post {
            mVoipDailPadViewModel?.setPhoneNumber(binding.tvPhoneNumber.text.toString(), true)
        }
    }

    private fun checkAndScroll() {
    }

    /**
     * Pastes the first clipboard item into the number. Example: field "1234", focused, cursor at
     * 2, clip "99" gives "129934"; unfocused gives "123499".
     */
    internal fun clickPasteIcon() {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipboardText = clipboard.primaryClip?.getItemAt(0)?.text?.toString()
        Logger2.d(TAG, "clickPasteIcon , clipboardText: $clipboardText")
        // Null, empty (by StringSplitter.isEmpty) or any text that does not fully match
        // Patterns.PHONE is logged and ignored.
        if (clipboardText == null || StringSplitter.isEmpty(clipboardText) ||
            !Patterns.PHONE.matcher(clipboardText).matches()
        ) {
            Logger2.w(TAG, "剪贴板无有效内容")
            return
        }
        with(binding.tvPhoneNumber) {
            val currentNumber = text.toString()
            val newNumber = if (isFocused) {
                val cursorPosition = selectionStart
                val leftPart = currentNumber.substring(0, cursorPosition)
                val rightPart = currentNumber.substring(cursorPosition)
                leftPart + clipboardText + rightPart
            } else {
                currentNumber + clipboardText
            }
            mVoipDailPadViewModel?.setPhoneNumber(newNumber, true) // 更新电话号码
            // With focus cleared, later digits and pastes append at the end, because performInsert
            // uses the text length when the field is unfocused.
            clearFocus() // 清除视图焦点
        }
    }

    /**
     * 在当前光标位置插入文本
     */
    private fun addTextAtCursor(text: String) {
        // Before the first layout, insertion waits for one global layout pass; the listener
        // removes itself, so each call inserts exactly once.
        if (!binding.tvPhoneNumber.isLaidOut) {
            binding.tvPhoneNumber.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.tvPhoneNumber.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    performInsert(text)
                }
            })
        } else {
            performInsert(text)
        }
    }

    /**
     * Runs on a post. Example: field "12", focused, cursor at 1, digit "5" gives "152" with the
     * cursor at 2; unfocused gives "125" with the cursor at 3.
     */
    private fun performInsert(text: String) {
        binding.tvPhoneNumber.post {
            // 获取当前光标位置（若没有焦点则移到末尾）
            val cursorPosition = if (binding.tvPhoneNumber.isFocused) {
                binding.tvPhoneNumber.selectionStart
            } else {
                binding.tvPhoneNumber.text?.length ?: 0
            }

            // 确定插入点
            val start = cursorPosition.coerceAtLeast(0)
            // selectionStart can be -1 when there is no selection, so the insert point is clamped
            // into 0..length.
            val end = start.coerceAtMost(binding.tvPhoneNumber.text?.length ?: 0)

            // 插入文本
            val editable = binding.tvPhoneNumber.editableText
            editable.insert(end, text)

            // 计算新的光标位置
            val newCursorPos = end + text.length

            val newCursorPosition = newCursorPos.coerceAtMost(editable.length)
            // The width is captured now, and scrolling is posted again so that the layout already
            // contains the new text when ensureCursorVisible measures the cursor.
            val newVisibleWidth = binding.tvPhoneNumber.visibleWidth
            // 更新光标位置
            binding.tvPhoneNumber.setSelection(newCursorPosition)

            // 确保光标可见
            binding.tvPhoneNumber.post {
                binding.tvPhoneNumber.ensureCursorVisible(newCursorPosition, newVisibleWidth)
            }

            Logger2.d(
                "VoipDailPadActivity",
                "cursorPosition: $end, newCursorPos: $newCursorPosition ,finalCursorPos : $newCursorPosition"
            )
        }
    }

    private fun autoScroll(newCursorPos: Int, newVisibleWidth: Int) {
        handler.postDelayed({
            scrollRunnable = ScrollRunnable(newCursorPos, 2)
            handler.post(scrollRunnable!!)
        }, 100)
    }

    /**
     * Removes the character before selectionStart and moves the cursor back by one. Example: "123"
     * with the cursor at 3 becomes "12" with the cursor at 2; a cursor at 0 or -1 removes nothing.
     */
    private fun deleteAtCursor() {
        val editText = binding.tvPhoneNumber
        val editable = editText.editableText
        // 获取当前光标的位置
        val cursorPosition = editText.selectionStart

        // 如果光标在有效范围内
        if (cursorPosition > 0) {
            // 删除光标前的一个字符
            val start = cursorPosition - 1
            val end = cursorPosition
            editable.delete(start, end)

            // 手动调整光标位置
            if (start >= 0 && start <= editText.length()) {
                editText.setSelection(start)
            }
        }
    }

    /**
     * Passes the first clip item's text as it is, null when the clip is absent, to
     * onPhoneNumberInput; no checks are done here.
     */
    internal fun checkClipboard() {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        var clipboardText = clipboard.primaryClip?.getItemAt(0)?.text
        mVoipDailPadViewModel?.onPhoneNumberInput(clipboardText)
    }

    /**
     * x or y set to -1 selects the default placement above longPressView; other values are screen
     * points that the popup sits to the left of and above.
     */
    internal fun showPastePopup(x: Int, y: Int, content: String? = null, unit: (() -> Unit)? = null) {
        // 弹出提示显示粘贴
        val anchorView = binding.longPressView// 长按时的锚点视图
        val popupBinding = PopupPasteBinding.inflate(layoutInflater)
        content?.let {
            popupBinding.tvPaste.text = it
        }
        // 创建弹窗
        val popupView = popupBinding.root
        val popupWindow =
            PopupWindow(this, null, 0, R.style.OsListPopupWindowStyle).apply {
                setBackgroundDrawable(getDrawable(R.drawable.popwindow_background_radius_46dp))
            }

        popupWindow.contentView = popupView // 设置内容视图

        // 设置弹窗内容的点击事件
        popupView.setOnClickListener {
            unit?.invoke()
            popupWindow.dismiss() // 关闭弹窗
        }
        popupWindow.isOutsideTouchable = true // 点击弹窗外部时关闭

        // 测量 popupView 的大小
        popupView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        ) // 使用 UNSPECIFIED 以获取实际大小
        val measuredWidth = popupView.measuredWidth // 获取测量后的宽度
        val measuredHeight = popupView.measuredHeight // 获取测量后的高度

        val anchorWidth = anchorView.measuredWidth // 锚点视图宽度
        val anchorHeight = anchorView.measuredHeight // 锚点视图高度

        // 计算弹窗位置，传递 x 和 y 给 showAtLocation
        val finalX = if (x == -1) {
            ((mLongPressViewWidth ?: anchorWidth) - measuredWidth) / 2 - dpToPxInt(16)
        } else {
            x - measuredWidth
        }
        // Example: a stored bottom of 2000 and a popup height of 100 give 1700; an explicit y of
        // 400 gives 200.
        val finalY = if (y == -1) {
            (mLongPressViewHeightBottom ?: anchorHeight) - measuredHeight * 3
        } else {
            y - measuredHeight * 2
        }

        // 显示弹窗
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, finalX, finalY)
    }

    private fun setupDialpad() {
        binding.dialpadView.setOnDialpadInteractionListener(this)

        // Long-pressing the field opens the popup with x at the field's horizontal centre and y at
        // its top edge on screen.
        binding.tvPhoneNumber.setOnLongClickListener {
            val location = IntArray(2)
            binding.tvPhoneNumber.getLocationOnScreen(location)
            val x = location[0]
            val y = location[1]
            showPastePopup(x + binding.tvPhoneNumber.width / 2, y,null, (::clickPasteIcon))
            true
        }

        // Touches on the country row or the number field return false so that their own click and
        // long-click handlers still fire; every other touch goes to the gesture detector and is
        // consumed.
        binding.longPressView.setOnTouchListener { _, event ->
            val isTouchInCountryLayout = isPointInView(event.rawX, event.rawY, binding.llCountry)
            val isTouchInPhoneNumber = isPointInView(event.rawX, event.rawY, binding.tvPhoneNumber)
            Logger2.d(TAG, "isTouchInCountryLayout : $isTouchInCountryLayout")
            if (isTouchInCountryLayout || isTouchInPhoneNumber) {
                false // 让事件传递给下面的视图
            } else {
                gestureDetector.onTouchEvent(event) // 交给手势检测器处理
                true
            }
        }

        // 设置退格键
        binding.keyBackspace.setOnClickListener {
            Logger2.d(TAG, "当前内容： ${binding.tvPhoneNumber.text}")
            deleteAtCursor() // 删除光标位置的内容
            // After deleting, the text is pushed to the view model, and the observer writes it
            // back while keeping the cursor that deleteAtCursor set.
            mVoipDailPadViewModel?.setPhoneNumber(binding.tvPhoneNumber.text.toString(), true)
        }

        binding.keyBackspace.setOnLongClickListener {
            // Long press clears the whole number through the view model instead of deleting one
            // character.
            mVoipDailPadViewModel?.clearPhoneNumber()
            true
        }

        // 设置呼叫按钮
        binding.btnCall.setOnClickListener {
            // Stops when there is no number, when it is empty, or when there is no network (a
            // toast is shown); otherwise the time is stamped and permission is requested.
            val number = mVoipDailPadViewModel?.phoneNumberLive?.value ?: return@setOnClickListener
            if (number.isEmpty()) return@setOnClickListener
            if (!isNetworkAvailable()) {
                Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            mRequestPermissionTime = SystemClock.elapsedRealtime()
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    /**
     * Reached only after the permission is granted and login is passed; a null full number is sent
     * as "".
     */
    private fun showCallTypeDialog() {
        EventTracker.track(this,"CO_call_dialpad_callbtn_click",null)
        val number = mVoipDailPadViewModel?.getFullNumber() ?: ""
        val fragment = CallTypeDialogFragment.newInstance(number)
        fragment.show(supportFragmentManager, "CallTypeDialogFragment")
    }

    // 手势检测器
    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {

            override fun onDown(e: MotionEvent): Boolean {
                // 返回 true 以接收 onSingleTapConfirmed
                return true
            }

            override fun onLongPress(e: MotionEvent){
                super.onLongPress(e)
                val x = e.rawX.toInt()  // 获取点击位置的 X 坐标
                val y = e.rawY.toInt()  // 获取点击位置的 Y 坐标
                // Raw coordinates are screen coordinates, which matches showPastePopup's explicit
                // x and y.
                showPastePopup(x, y,null, (::clickPasteIcon))
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // 返回 false 忽略单击事件
                return false
            }
        })
    }

    /**
     * 检查坐标是否在指定 View 的边界内
     */
    private fun isPointInView(x: Float, y: Float, view: View): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = left + view.width
        val bottom = top + view.height
        return x >= left && x <= right && y >= top && y <= bottom
    }

    /**
     * A null info is ignored; otherwise the calling screen opens with the info under
     * "voip_data_info", and finish() removes the dial pad from the back stack.
     */
    private fun onCall(info: CallInfo?) {
        info ?: return
        val intent = Intent(this, VoipCallingActivity::class.java)
        intent.putExtra("voip_data_info", info)
        startActivitySafely(intent)
        finish()
    }

    /**
     * Sets up the back button, a throttled settings shortcut, the title, and the country row that
     * opens the chooser through voipCodeLauncher.
     */
    private fun initTitle() {
        val foregroundColor = ColorCompat.getColor(this, R.color.black)
        binding.title.ivBack.apply {
            setImageResource(R.drawable.comm_back)
            imageTintList = ColorStateList.valueOf(foregroundColor) // 设置图标颜色
        }
        binding.title.titleRightIcon.apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.ic_title_tools_svg)
            setThrottledClickListener {
                startActivitySafely(Intent(this@VoipDailPadActivity, VoipSettingActivity::class.java))
            }
        }
        binding.title.llBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.title.tvTitle.setText(R.string.tab_call)
        Logger2.d(TAG, "llCountry ${binding.llCountry}")
        binding.llCountry.setThrottledClickListener {
            Logger2.d(TAG, "llCountry click")
            EventTracker.track(this,"CO_call_dialpad_country_click",null)
            val intent = VoipCountryChooseActivity.createIntent(this)
            voipCodeLauncher.launch(intent)
        }
    }

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // When requireLogin returns true the dialog opens at once; when it returns false,
                // the dialog can still follow through loginLauncher, which it is given.
                if (LoginGuard.requireLogin(this, loginLauncher)) {
                    showCallTypeDialog()
                }
                return@registerForActivityResult
            }
            // Example: a request at 10000 ms and a denial at 10120 ms give 120 ms, which can open
            // the settings dialog; a denial at 11500 ms only shows the toast.
            val currentTime = SystemClock.elapsedRealtime()
            val elapsedTime = currentTime - mRequestPermissionTime
            // A denial that returns within 300 ms of the request counts as the system answering
            // without showing a prompt, so only then, and only if no rationale may be shown, is
            // the settings dialog offered; slower denials came from the user tapping deny and just
            // get a toast.
            val can = elapsedTime <= 300L
            val rationale =
                PermissionRationale.shouldShowRationale(
                    this,
                    Manifest.permission.RECORD_AUDIO
                )
            if (can && !rationale) {
                val content =
                    getString(R.string.need_permission_reminder, "[RECORD_AUDIO]")
                val permissionDialog = PermissionDialog(this, content)
                mPermissionDialog?.dismiss()
                mPermissionDialog = permissionDialog
                // Not cancelable, so only the dialog's buttons close it.
                permissionDialog.setCancelable(false)
                permissionDialog.setPerClickListener(
                    PermissionDialogCallback(
                        permissionDialog,
                        this
                    )
                )
                permissionDialog.show()
            } else {
                Toast.makeText(this, "RECORD_AUDIO permission denied", Toast.LENGTH_SHORT)
                    .show()
            }
        }

    // 处理启动逻辑
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are read after super.onCreate, so the tracking call and the lifecycleScope work
        // have a created activity.
        getIntentData(intent) // 页面初始化时获取数据
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Uses the incoming intent directly, since onNewIntent does not replace the one returned
        // by getIntent.
        getIntentData(intent) // 页面已经在运行时调用这里
    }

    // 获取意图数据的通用方法
    private fun getIntentData(intent: Intent) {
        mAutoFillPaste = intent.getBooleanExtra(AUTO_FILL_PASTE, false)
        // 打印日志时，使用新的 Intent 来获取数据
        mFrom = intent.getStringExtra(EXTRA_FROM) ?: "tab2"
        Logger2.i(TAG, "getIntentData ,from: $mFrom mAutoFillPaste: $mAutoFillPaste")
        EventTracker.track(this,"CO_call_dialpad_page_show", mapOf("source" to mFrom))
        // Auto paste waits 200 ms, and clickPasteIcon then pastes only when the clipboard holds
        // text that fully matches a phone pattern.
        if (mAutoFillPaste) {
            lifecycleScope.launch {
                delay(200)
                clickPasteIcon()
            }
        }
    }

    /**
     * 更新Ui
     */
    private fun updateUiWithCountryCode(areaInfo: VoipAreaInfo? = null) {
        Logger2.d(TAG, "updateUiWithCountryCode areaInfo: $areaInfo")
        lifecycleScope.launch {
            areaInfo?.let { info ->
                Glide.with(this@VoipDailPadActivity)
                    .load(info.flag_url)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(binding.ivFlag)
                mVoipDailPadViewModel?.dialCode = info.dial_code.toString()
                mVoipDailPadViewModel?.areaCode = info.code
                binding.tvCountryCode.text = "+${info.dial_code}"
                binding.tvPhoneNumber.hint =
                    if (isRtl() && !info.example_number.isNullOrEmpty())
                        info.example_number?.let { RtlHelper.wrapLtr(it) } else info.example_number
            }
        }
    }

    override fun onDestroy() {
        // Clears every pending callback on the handler, including any posted by autoScroll.
        super.onDestroy()
        // 清理 Handler 的回调，避免内存泄漏
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Each return to the screen asks the view model for the selected area, hides the soft
     * keyboard, requests a layout and schedules a clipboard check unless auto paste is set.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            mVoipDailPadViewModel?.getSelectedAreaInfo()
        }
        // 获取 InputMethodManager 实例
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // 隐藏键盘
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        window.decorView.post {
            window.decorView.requestLayout()
        }
        // 在 onResume() 中尝试获取剪切板数据
        lifecycleScope.launch {
            if (!mAutoFillPaste) { // 自动粘贴优先级高
                delay(1700)
                checkClipboard()
            }
        }
    }

    /**
     * OK opens the app's permission settings through detailSettingPermissionLauncher, whose return
     * asks again; Cancel only closes the dialog and makes no new request.
     */
    private class PermissionDialogCallback(
        private val dialog: PermissionDialog,
        private val activity: VoipDailPadActivity
    ) : PermissionDialog.ClickCallback {
        override fun onOkClick() {
            FeatureFlags
                .openPermissionSettings(
                    activity,
                    activity.detailSettingPermissionLauncher
                )
        }

        override fun onCancelClick() {
            dialog.dismiss()
        }
    }

    companion object {

        const val EXTRA_FROM = "from"

        const val AUTO_FILL_PASTE = "auto_fill"

        /**
         * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity;
         * both extras are always written, so getIntentData always finds them.
         */
        fun start(context: Context, autofillPaste: Boolean, from: String) {
            Logger2.d("VoipDailPadActivity", "from: $from , autofillPaste : $autofillPaste")
            val intent = Intent(context, VoipDailPadActivity::class.java).apply {
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra(AUTO_FILL_PASTE, autofillPaste)
                putExtra(EXTRA_FROM, from)
            }
            context.startActivitySafely(intent)
        }
    }
}

/** The width the number field shows its text in. */
private val EditText.visibleWidth: Int
    get() = width - totalPaddingLeft - totalPaddingRight

/** Scrolls the number field sideways so that the cursor at [cursor] lies inside [visibleWidth]. */
private fun EditText.ensureCursorVisible(cursor: Int, visibleWidth: Int) {
    // Without a layout (before the first layout pass) there is no cursor position to measure, so
    // nothing scrolls.
    val x = layout?.getPrimaryHorizontal(cursor)?.toInt() ?: return
    // Example: with a visibleWidth of 500 and scrollX at 0, a cursor x of 620 scrolls to 120; with
    // scrollX at 120, a cursor x of 80 scrolls back to 80.
    if (x - scrollX > visibleWidth) scrollTo(x - visibleWidth, 0) else if (x < scrollX) scrollTo(x, 0)
}
