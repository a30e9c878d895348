/*
 * Runs a feedback form where the user picks a category and an optional sub-issue from popup lists,
 * writes up to 500 characters, attaches up to three images and submits everything through
 * FeedBackViewModel. Results come back as LiveData events observed in initObserver, which drive
 * the loading dialog, the upload toast and finish, login prompts and the offer to restore a cached
 * draft. Login gates the screen: onResume either initialises the logged-in state, opens the login
 * flow, or closes the screen after a failed login round trip. Image slots are addressed by
 * curIndex, and each slot's selected Uri lives in its ImageView tag, which both submit and draft
 * saving read back.
 */
package com.lormetia.translate.ui.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Toast
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.lib.ext.dpToPxInt
import com.lormetia.translate.lib.ext.launchSafe
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.tool.dismissLoadingDialog
import com.lormetia.translate.tool.setThrottledClickListener
import com.lormetia.translate.tool.showLoadingDialog
import com.lormetia.translate.ui.dictionary.transcribe.securityPolicy.SecurityPolicyActivity
import com.lormetia.translate.ui.vocabulary.v2.BaseBindingActivity
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ColorAlphaHelper
import unnamed.ColorCompat
import unnamed.ContinueEditDialog
import unnamed.FeedbackDialogBinding
import unnamed.FeedbackLauncher
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.LastItemDividerAdapter
import unnamed.LocaleResources
import unnamed.Logger2
import unnamed.SpinnerPopupBinding
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import unnamed.WeakHandler
import unnamed.applyOutline
import unnamed.screenWidth
import java.io.File
import java.util.Locale

/**
 * Implements WeakHandler.MessageListener so the delayed login-tracking messages posted through
 * handler arrive in handleMessage on the main looper.
 */
class FeedbackDialogActivity : BaseBindingActivity<FeedbackDialogBinding>(),
    WeakHandler.MessageListener {
    /**
     * Holds 0, 1 or 2, matching the three branches in showSelectFile. Draft restore increments it
     * once per cached image, so any index past 2 matches no branch and loads nothing.
     */
    private var curIndex = 0 //点击的是哪个按钮
    /**
     * Set to true by requestLogin and never cleared here. A later onResume that still finds the
     * user logged out therefore finishes the screen instead of opening the login flow again.
     */
    private var isRequestLogin: Boolean? = null
    /**
     * Tri-state flag with no false assignment here. It is null when no check is pending, set to
     * true by KEY_MSG_CHECK_LOGIN_CHECK 500 ms after requestLogin, and reset to null once
     * KEY_MSG_CHECK_LOGIN_SUCCESS has been handled.
     */
    private var isCheckLoginSuccessLogEvent: Boolean? = null
    /**
     * Set by the continue-edit dialog's confirm and cancel actions before their own dismiss(), so
     * that dismissFunction, if it runs afterwards, does not call finish().
     */
    private var skipDismissCallback = false
    /**
     * Must be non-null for submit to be enabled; initView seeds it with defSpinnerTypeSelected.
     */
    private var spinnerTypeSelected: FeedbackType? = null
    /**
     * Null when the chosen category has no sub-issues, in which case onClickSubmit sends a null
     * problemDetail.
     */
    private var spinnerIssueSelected: FeedbackType? = null

    /**
     * Scoped to this activity through ViewModelProvider(this), so the same instance outlives
     * configuration changes.
     */
    internal val feedBackViewModel: FeedBackViewModel by lazy {
        ViewModelProvider(this)[FeedBackViewModel::class.java]
    }

    /**
     * Built lazily on the main looper with this activity as listener; onDestroy removes every
     * pending message.
     */
    private val handler: WeakHandler by lazy { WeakHandler(Looper.getMainLooper(), this) }

    // A separate instance, so that saveInputContent can tell it apart by identity
    private val defSpinnerTypeSelected by lazy {
        FeedbackType(FeedbackType.getType1().code, FeedbackType.getType1().labelRes)
    }
    /**
     * Used to resolve labels in English for the submitted problemType and problemDetail,
     * independent of the UI language.
     */
    private val resourcesTool by lazy { LocaleResources() }

    companion object {
        /**
         * Source codes sent as the "key_from" extra by start(); initData reports the value as the
         * "source" analytics property and falls back to KEY_FROM_SOURCE_SETTING when the extra is
         * missing.
         */
        const val KEY_FROM_SOURCE_UNLIKE = 1
        const val KEY_FROM_SOURCE_NOT_GOOD = 2
        const val KEY_FROM_SOURCE_STAR_1 = 3
        const val KEY_FROM_SOURCE_TAB4 = 4
        const val KEY_FROM_SOURCE_SETTING = 5
        const val KEY_FROM_SOURCE_FLOATING = 6
        private const val TAG = "FeedbackDialogActivity"
        /**
         * What codes for the two delayed handler messages that track whether a login prompt ended
         * in a successful login.
         */
        private const val KEY_MSG_CHECK_LOGIN_CHECK = 10
        private const val KEY_MSG_CHECK_LOGIN_SUCCESS = 11

        /**
         * Non-activity contexts get FLAG_ACTIVITY_NEW_TASK, which Android requires when an
         * activity is started from outside an activity.
         */
        fun start(context: Context, keyFrom: Int) {
            val starter = Intent(context, FeedbackDialogActivity::class.java)
            starter.putExtra("key_from", keyFrom)
            if (context !is Activity) {
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivitySafely(starter)
        }
    }

    /**
     * Registered while the activity is being constructed, because result launchers must be
     * registered before the activity reaches STARTED. Only RESULT_OK results are handled; the
     * picked Uri is copied to a File on the IO dispatcher, and a null File ends the coroutine
     * without changing any slot.
     */
    private val filePickerLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                lifecycleScope.launchSafe {
                    val uri = result.data?.data
                    withContext(Dispatchers.IO) {
                        val file: File = feedBackViewModel.uriToFile(applicationContext, uri)
                            ?: return@withContext

                        // Switches back to the main thread because showSelectFile updates views.
                        // The file's Uri goes into the slot recorded in curIndex when the chooser
                        // was opened.
                        withContext(Dispatchers.Main) {
                            showSelectFile(file.toUri())
                        }
                    }
                }
            }
        }

    //退出并保存输入内容
    private fun exitAndSaveInputContent() {
        // The draft is collected from the views before finish(), while they still hold the user's
        // input.
        saveInputContent()
        finish()
    }

    /**
     * Ignores results that arrive once the screen is finishing or destroyed. A msgResId of 0 or
     * less shows no toast. Success closes the screen, while a failure leaves the form filled so
     * the user can retry.
     */
    private fun handleUploadResult(success: Boolean, msgResId: Int) {
        if (isFinishing || isDestroyed) return
        if (msgResId > 0) {
            Toast.makeText(this, msgResId, Toast.LENGTH_LONG).show()
        }
        if (success) {
            finish()
        }
    }

    /**
     * Builds the sub-issue row for the given category. For example, choosing a category whose
     * getOptionsFor list is empty hides the row and sets spinnerIssueSelected to null, so submit
     * then sends no problemDetail.
     */
    private fun initIssueTypeSpinner(spinnerTypeSelected:FeedbackType?, defType: FeedbackType? = null) {
        val issueOptions = FeedbackType.getOptionsFor(spinnerTypeSelected)
        if (issueOptions.isEmpty()) {
            spinnerIssueSelected = null
            binding.textEditing.spinnerText.isVisible = false
            binding.issueTypeOption.isVisible = false
            binding.textEditingArrow.isVisible = false
            return
        }
        binding.textEditing.spinnerText.isVisible = true
        binding.issueTypeOption.isVisible = true
        binding.textEditingArrow.isVisible = true
        // A restored issue given as defType takes precedence. Otherwise the first option is
        // preselected. An empty option list hides the issue row and clears the selection.
        spinnerIssueSelected = defType ?: issueOptions.firstOrNull()
        // The row label comes from FeedbackType.toString(), as it does for the category row.
        binding.textEditing.spinnerText.text = spinnerIssueSelected?.toString() ?: ""
        Logger2.d(TAG, "initIssueTypeSpinner spinnerIssueSelected:${spinnerIssueSelected?.code}")
        // The click handler closes over issueOptions from this call, so the popup lists the
        // options for the category passed in here.
        binding.textEditing.spinnerText.setThrottledClickListener() { view ->
            showPopupWindow(view, issueOptions) {
                spinnerIssueSelected = it
                Logger2.d(TAG,
                    "initIssueTypeSpinner selected spinnerIssueSelected:${view.id}")
                binding.textEditing.spinnerText.text = spinnerIssueSelected.toString()
            }
        }
    }

    /**
     * The left back area saves a draft and exits; the right question icon opens FeedbackLauncher
     * without leaving this screen.
     */
    private fun initTitle() {
        val tintColor = ColorAlphaHelper.getColor(this, R.color.black)
        binding.titleLayout.titleBackIcon.apply {
            setImageResource(R.drawable.comm_back)
            imageTintList = ColorStateList.valueOf(tintColor)
        }

        binding.titleLayout.titleRightIcon.isVisible = true
        binding.titleLayout.titleRightIcon.setImageResource(R.drawable.question_icon)
        binding.titleLayout.titleRightIcon.setThrottledClickListener {
            FeedbackLauncher.start(this)
        }

        binding.titleLayout.titleLeftClick.setOnClickListener {
            exitAndSaveInputContent()
        }
        binding.titleLayout.titleText.setText(R.string.title_support_feedback)
    }

    /**
     * Offers seven fixed categories in this order. This method does not fill the sub-issue row;
     * that happens when a category is picked from the popup or a draft is restored.
     */
    private fun initTypeSpinner(spinnerTypeSelected: FeedbackType?) {
        val spinnerTypeOption = binding.functionalityIssue.spinnerText
        val typeOptions = listOf(
            FeedbackType.getType1(),
            FeedbackType.getType2(),
            FeedbackType.getType3(),
            FeedbackType.getType4(),
            FeedbackType.getType5(),
            FeedbackType.getType6(),
            FeedbackType.getType7(),
        )
        // Text is only replaced for a non-null selection, so the layout's own text remains
        // otherwise.
        spinnerTypeSelected?.let { binding.functionalityIssue.spinnerText.text = spinnerTypeSelected.toString() }
        this.spinnerTypeSelected = spinnerTypeSelected
        Logger2.d(TAG, "initSpinnerBean spinnerTypeSelected:${this.spinnerTypeSelected?.code}")
        // Picking a category re-evaluates the submit button, which needs a category, and rebuilds
        // the sub-issue row with its first option preselected.
        spinnerTypeOption.setThrottledClickListener {
            showPopupWindow(it, typeOptions) {
                this.spinnerTypeSelected = it
                Logger2.d(TAG,
                    "initSpinnerBean selected spinnerTypeSelected:${this.spinnerTypeSelected?.code}")
                binding.functionalityIssue.spinnerText.text = it.toString()
                updateBtnStatus()

                initIssueTypeSpinner(it)
            }
        }
    }

    /**
     * Images are gathered in slot order and empty slots are skipped. For example, filled slots 1
     * and 3 give a two-element list. Blank text or a missing category returns without submitting.
     */
    private fun onClickSubmit() {
        val imageList = arrayListOf<Uri>()
        (binding.img1.tag as? Uri)?.let {
            imageList.add(it)
        }
        (binding.img2.tag as? Uri)?.let {
            imageList.add(it)
        }
        (binding.img3.tag as? Uri)?.let {
            imageList.add(it)
        }
        val content = binding.txtInput.text.trim().toString()
        if (content.isEmpty()) return

        val type = spinnerTypeSelected ?: return
        // Labels are resolved in English from labelRes, not read from the displayed text, so the
        // submitted type does not depend on the UI language.
        val problemType = resourcesTool.getLocalizedString(
            this, Locale.ENGLISH, type.labelRes
        )
        // 获取当前 Issue 选择
        val issue =spinnerIssueSelected
        val problemDetail = issue?.let {
            resourcesTool.getLocalizedString(
                this@FeedbackDialogActivity, Locale.ENGLISH, it.labelRes)

        }
        // The email is trimmed but not validated here, and an empty string is passed through as
        // is.
        val contactEmail = binding.etContactEmail.text.trim().toString()

        feedBackViewModel.submit(applicationContext, imageList, content, problemType, problemDetail, contactEmail, type, issue)
    }

    /**
     * Attaching images requires login; otherwise the login flow starts and no chooser opens.
     * curIndex is set only when the chooser actually launches, so a cancelled login leaves the
     * previous slot index unchanged.
     */
    private fun openFileChooser(index: Int) {
        if (!feedBackViewModel.isLoggedIn()) {
            Logger2.w("FeedbackDialogActivity", "need login")
            requestLogin()
            return
        }
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*"))
        curIndex = index
        filePickerLauncher.launch(intent)
    }

    /**
     * Marks that login was requested, which changes how the next onResume behaves. It also posts
     * the CHECK message 500 ms later, which arms the success check handled in handleMessage.
     */
    private fun requestLogin() {
        isRequestLogin = true
        EventTracker.track(this, "APP_feedback_login_show")
        SecurityPolicyActivity.start(this, 4, 3)
        handler.sendEmptyMessageDelayed(KEY_MSG_CHECK_LOGIN_CHECK, 500)
    }

    /**
     * Collects the same fields as onClickSubmit, but with no checks: an empty text or email is
     * saved as an empty string.
     */
    private fun saveInputContent() {
        val imageList = arrayListOf<Uri>()
        (binding.img1.tag as? Uri)?.let {
            imageList.add(it)
        }
        (binding.img2.tag as? Uri)?.let {
            imageList.add(it)
        }
        (binding.img3.tag as? Uri)?.let {
            imageList.add(it)
        }

        val content = binding.txtInput.text.trim().toString()
        val contactEmail =
            binding.etContactEmail.text.trim().toString()
        // The identity comparison stores null when the category was never changed from the seed. A
        // category picked from the popup is a different instance, so it is saved even when its
        // code equals type1.
        val type = if (spinnerTypeSelected === defSpinnerTypeSelected) null else spinnerTypeSelected
        Logger2.d(TAG, "saveInputContent spinnerTypeSelected:${spinnerTypeSelected?.code}")
        // The save runs in lifecycleScope and may still be running after finish() has been called.
        lifecycleScope.launchSafe{
            feedBackViewModel.saveSubmitContent(applicationContext, imageList, content, contactEmail, type, spinnerIssueSelected)
        }
    }

    /**
     * Called from initView on every creation, whether or not the user is logged in.
     */
    private fun showAfterLoginUI() {
        EventTracker.track(this, "APP_feedback_edit_show")
        // An empty listener makes bgView consume taps so they do not fall through to views behind
        // it.
        binding.bgView.setOnClickListener {
            // Nothing
        }
        binding.bgView.isVisible = true
        binding.btnSubmit.isVisible = true
        binding.countTv.isVisible = true
        binding.img1.isVisible = true
        binding.txtInput.isVisible = true
        binding.bgImg1.isVisible = true
        binding.bgImg2.isVisible = true
        binding.bgImg3.isVisible = true
        binding.img1.isVisible = true
        binding.img2.isVisible = true
        binding.img3.isVisible = true

        // Smaller radius for the image tiles, larger for the text box, email field and both
        // selector rows.
        val corner4 = resources.getDimension(R.dimen.tab_corner_radius_4)
        applyOutline(MyViewOutlineProvider(corner4), binding.bgImg1)
        applyOutline(MyViewOutlineProvider(corner4), binding.bgImg2)
        applyOutline(MyViewOutlineProvider(corner4), binding.bgImg3)
        applyOutline(MyViewOutlineProvider(corner4), binding.img1)
        applyOutline(MyViewOutlineProvider(corner4), binding.img2)
        applyOutline(MyViewOutlineProvider(corner4), binding.img3)
        val corner8 = resources.getDimension(R.dimen.tab_corner_radius_8)
        applyOutline(MyViewOutlineProvider(corner8), binding.bgView)
        applyOutline(MyViewOutlineProvider(corner8), binding.etContactEmail)
        applyOutline(MyViewOutlineProvider(corner8), binding.functionalityIssue.spinnerText)
        applyOutline(MyViewOutlineProvider(corner8), binding.textEditing.spinnerText)

        // Runs once before the watcher is attached, so text already present, such as restored
        // state, shows the right count and button state.
        updateInputCount()
        updateBtnStatus()
        binding.txtInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Every edit recomputes the button state and the counter from the trimmed text.
                override fun afterTextChanged(s: Editable?) {
                    updateBtnStatus()
                    updateInputCount()
                }
            }
        )
        // Tile index 0, 1 or 2 becomes curIndex for the chooser result.
        binding.bgImg1.setThrottledClickListener {
            openFileChooser(0)
        }
        binding.bgImg2.setThrottledClickListener {
            openFileChooser(1)
        }
        binding.bgImg3.setThrottledClickListener {
            openFileChooser(2)
        }
        // Clearing slot 1 nulls its tag, which removes it from both submit and draft. It then
        // resets the placeholder and hides later slot groups whose tags are empty.
        binding.img1Close.setThrottledClickListener {
            binding.img1Close.isVisible = false
            binding.img1ClosePoint.isVisible = false
            binding.img1.tag = null
            binding.img1.scaleType = ImageView.ScaleType.CENTER_INSIDE
            binding.img1.setImageResource(R.drawable.ic_default_img)
            if (binding.img2.tag === null) {
                binding.groupImg2.isVisible = false
            }
            if (binding.img3.tag === null) {
                binding.groupImg3.isVisible = false
            }
        }
        // The tag is what marks a slot as filled; the visibility of the close buttons alone does
        // not affect what is submitted.
        binding.img2Close.setThrottledClickListener {
            binding.img2Close.isVisible = false
            binding.img2ClosePoint.isVisible = false
            binding.img2.tag = null
            binding.img2.scaleType = ImageView.ScaleType.CENTER_INSIDE
            binding.img2.setImageResource(R.drawable.ic_default_img)

            if (binding.img1.tag === null) {
                binding.groupImg2.isVisible = false
            }
            if (binding.img3.tag === null) {
                binding.groupImg3.isVisible = false
            }
        }
        binding.img3Close.setThrottledClickListener {
            binding.img3Close.isVisible = false
            binding.img3ClosePoint.isVisible = false
            binding.img3.tag = null
            binding.img3.scaleType = ImageView.ScaleType.CENTER_INSIDE
            binding.img3.setImageResource(R.drawable.ic_default_img)
            if (binding.img1.tag === null) {
                binding.groupImg3.isVisible = false
            }
            if (binding.img2.tag === null) {
                binding.groupImg3.isVisible = false
            }
        }

        // Goes through onClickSubmit, which repeats the text and category checks.
        binding.btnSubmit.setThrottledClickListener {
            onClickSubmit()
        }
    }

    /**
     * The dialog is dismissed before being shown, so repeated draft events leave a single dialog
     * open.
     */
    private fun showContinueEditDialog(
        content: String?,
        email: String?,
        images: List<Uri>?,
        type: FeedbackType?,
        issue: FeedbackType?
    ) {
        ContinueEditDialog.dismiss()
        ContinueEditDialog.show(
            activity = this@FeedbackDialogActivity,
            function = {
                skipDismissCallback = true
                ContinueEditDialog.dismiss()
                binding.txtInput.setText(content)
                binding.txtInput.setSelection(binding.txtInput.text.length)

                email?.let {
                    // Places the cursor at the end of the restored email so typing continues after
                    // it.
                    binding.etContactEmail.setText(it)
                    binding.etContactEmail.setSelection(email.length)
                }

                // 还原类型 + 同步issue
                type?.let {
                    // Restores the category and rebuilds its sub-issue row with the cached issue
                    // preselected. When issue is null, initIssueTypeSpinner falls back to the
                    // category's first option.
                    binding.functionalityIssue.spinnerText.text = type.toString()
                    spinnerTypeSelected = type
                    Logger2.d(TAG, "init cache spinnerTypeSelected:${spinnerTypeSelected?.code}")

                    binding.textEditing.spinnerText.let {
                        initIssueTypeSpinner(type, issue)
                        if (issue != null) {
                            spinnerIssueSelected = issue
                            Logger2.d(TAG, "init cache spinnerIssueSelected:${type.code}")
                            it.text = issue.toString()
                        }
                    }
                }
                curIndex = 0

                images?.forEach { showSelectFile(it); curIndex++ }
                lifecycleScope.launchSafe {
                    // Runs after fields and images are restored: images are reloaded into slots 0,
                    // 1, 2 by advancing curIndex after each call. The cancel action ends with the
                    // same null-argument save.
                    feedBackViewModel.saveSubmitContent(applicationContext, null, null)
                }

            },
            cancelFunction = {
                skipDismissCallback = true
                ContinueEditDialog.dismiss()
                lifecycleScope.launchSafe {
                    feedBackViewModel.saveSubmitContent(applicationContext, null, null)
                }
            },
            dismissFunction = {
                if (!skipDismissCallback) {
                    // Without either button having set the flag, closing the dialog also closes
                    // the feedback screen.
                    ContinueEditDialog.dismiss()
                    finish()
                }
            }
        )
    }

    /**
     * Sizes the list popup to the screen. For example, on a 360 dp wide screen the width is
     * min(360−32, 500−32) = 328 dp. Seven categories give a height of min(270, 7×54) = 270 dp, so
     * the list scrolls, while three issues give 162 dp.
     */
    private fun showPopupWindow(
        anchor: View,
        list: List<FeedbackType>,
        function: (FeedbackType) -> Unit
    ) {
        val popupBinding = SpinnerPopupBinding.inflate(layoutInflater)
        val popupWindow = PopupWindow(this@FeedbackDialogActivity, null, 0, R.style.IntelligencePopupWindowStyle)
        popupWindow.contentView = popupBinding.root
        popupWindow.isOutsideTouchable = true

        val maxWidth = 500.dpToPxInt()
        val sidePadding = 32.dpToPxInt()
        val maxHeight = minOf(270.dpToPxInt(), list.size * 54.dpToPxInt())

        var popupWidth = screenWidth() - sidePadding
        popupWidth = minOf(popupWidth, maxWidth - sidePadding)

        popupWindow.width = popupWidth
        popupWindow.height = maxHeight

        val corner12 = resources.getDimension(R.dimen.tab_corner_radius_12)
        applyOutline(MyViewOutlineProvider(corner12), popupBinding.root)

        popupBinding.listView.adapter = LastItemDividerAdapter(
            this,
            R.layout.spinner_item_down,
            R.id.spinnerText,
            list
        )
        popupBinding.listView.divider = null

        // The popup is closed before the callback runs, so the callback may open another popup.
        popupBinding.listView.setOnItemClickListener { _, _, position, _  ->
                val selectedItem = list[position]
                popupWindow.dismiss()
                function.invoke(selectedItem)
        }

        val yOffset = 10.dpToPxInt()
        // Drops the popup 10 dp below the anchor, aligned to its left edge.
        popupWindow.showAsDropDown(anchor, 0, yOffset, 0)
    }

    /**
     * Loads the Uri into the slot chosen by curIndex. The tag and close buttons are set only in
     * onResourceReady, so a failed load leaves that slot's tag null and excludes it from submit
     * and draft. Returning false from both callbacks lets Glide handle the drawable as usual.
     */
    internal fun showSelectFile(uri: Uri?) {
        if (uri == null) return

        when (curIndex) {
            0 -> {
                Glide.with(this)
                    .load(uri)
                    .addListener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            binding.img1ClosePoint.isVisible = true
                            binding.img1Close.isVisible = true
                            binding.img1.isVisible = true
                            binding.img1.tag = uri
                            binding.img1.scaleType = ImageView.ScaleType.CENTER_CROP
                            return false
                        }
                    }).into(binding.img1)
                // These checks run right after the load is started, before onResourceReady. If
                // slot 2 is empty and hidden, its group is revealed with no close button and the
                // method returns; otherwise slot 3 is considered.
                if (binding.img2.tag === null) {
                    if (binding.img2.isVisible) return
                    binding.groupImg2.isVisible = true
                    binding.img2ClosePoint.isVisible = false
                    binding.img2Close.isVisible = false
                    return
                }
                if (binding.img3.tag === null) {
                    if (binding.img3.isVisible) return
                    binding.groupImg3.isVisible = true
                    binding.img3ClosePoint.isVisible = false
                    binding.img3Close.isVisible = false
                }
            }

            1 -> {
                Glide.with(this)
                    .load(uri)
                    .addListener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            binding.img2ClosePoint.isVisible = true
                            binding.img2Close.isVisible = true
                            binding.img2.isVisible = true
                            binding.img2.tag = uri
                            binding.img2.scaleType = ImageView.ScaleType.CENTER_CROP
                            return false
                        }
                    }).into(binding.img2)
                // Filling slot 2 reveals slot 3 only when it is both empty and hidden.
                if (binding.img3.tag === null && !binding.img3.isVisible) {
                    binding.groupImg3.isVisible = true
                    binding.img3ClosePoint.isVisible = false
                    binding.img3Close.isVisible = false
                } else {
                    return
                }
            }

            // Slot 3 is the last one, so no further group is revealed.
            2 -> {
                Glide.with(this)
                    .load(uri)
                    .addListener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            binding.img3ClosePoint.isVisible = true
                            binding.img3Close.isVisible = true
                            binding.img3.isVisible = true
                            binding.img3.tag = uri
                            binding.img3.scaleType = ImageView.ScaleType.CENTER_CROP
                            return false
                        }
                    }).into(binding.img3)
            }
        }
    }

    /**
     * Enabled only when the trimmed text has 1 to 500 characters and a category is set. For
     * example, "   " trims to 0 and 501 characters both disable it; half alpha signals the
     * disabled state.
     */
    private fun updateBtnStatus() {
        val text = binding.txtInput.text.trim()
        val length = text.length
        val submitEnable = length > 0 && length <= 500 && spinnerTypeSelected != null
        binding.btnSubmit.isEnabled = submitEnable
        binding.btnSubmit.alpha = if (submitEnable) 1f else 0.5f
    }

    /**
     * Shows "count/500" using the trimmed length. Above 500, only the count digits are coloured:
     * 612 gives "612/500" with endIndex 3, so only "612" turns red.
     */
    private fun updateInputCount() {
        val text = binding.txtInput.text.trim()
        val textLength = text.length
        val spannableString = SpannableString(
            String.format(
                "%s/%s", textLength, 500
            )
        )
        val endIndex = textLength.toString().length
        if (textLength > 500) {
            spannableString.setSpan(
                ForegroundColorSpan(
                    ColorCompat.getColor(
                        this, R.color.grammar_item_error_color
                    )
                ), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.countTv.text = spannableString
    }

    /**
     * View-model state is restored before the UI is built. The category selector is seeded with
     * the default instance unless a selection is already held.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 状态恢复
        savedInstanceState?.let { feedBackViewModel.onRestoreState(it) }

        // 界面配置
        showAfterLoginUI()
        initTitle()
        initTypeSpinner(spinnerTypeSelected ?: defSpinnerTypeSelected)
    }


    override fun createObserver(savedInstanceState: Bundle?) {
    }

    /**
     * Every observer is registered with this activity as lifecycle owner, so callbacks stop once
     * it is destroyed.
     */
    override fun initObserver(savedInstanceState: Bundle?) {
        // The pair carries a success flag and a message resource id for handleUploadResult.
        feedBackViewModel.loadingStatusLive.observe(this, Observer { event->
            event?.getContentIfNotHandled()?.let { (success, resId) ->
                handleUploadResult(success, resId)
            }
        })
        feedBackViewModel.submittingLive.observe(this, Observer { event->
            event?.getContentIfNotHandled()?.let { isSubmitting ->
                if (isSubmitting) {
                    showLoadingDialog(getString(R.string.feedback_uploading))
                } else {
                    dismissLoadingDialog()
                }
            }
        })
        feedBackViewModel.loginRequiredLive.observe(this, Observer { event->
            event?.getContentIfNotHandled()?.let { needLogin ->
                if (needLogin) {
                    requestLogin()
                }
            }
        })
        // A draft is offered unless text, email and images are all empty and no category was
        // saved; a cached issue on its own does not trigger the dialog.
        feedBackViewModel.cachedDraftLive.observe(this, Observer { event->
            val cache = event?.getContentIfNotHandled() ?: return@Observer
            val content = cache.content
            val email = cache.email
            val images = cache.images
            val type = cache.type
            val issue = cache.issue
            if (content.isNullOrEmpty() && email.isNullOrEmpty()) {
                if (images.isNullOrEmpty() && type == null) {
                    return@Observer
                }
            }
            val image = arrayListOf<Uri>()
            images?.forEach {
                image.add(it.toUri())
            }
            showContinueEditDialog(content, email, image, type, issue)
        })
        feedBackViewModel.cacheEmptyLive.observe(this, Observer { event->
            event?.getContentIfNotHandled()?.let {
                // do nothing
            }
        })
        // A null email is shown as an empty account name.
        feedBackViewModel.userEmailLive.observe(this, Observer {
            val content = it.orEmpty()
            val text = this@FeedbackDialogActivity.resources.getString(R.string.account_s, content)
            binding.loginAccount.text = text
        })
    }

    /**
     * The show event is tracked only on a fresh start, not when the activity is recreated from
     * saved state.
     */
    override fun initData(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            val from = this.intent?.getIntExtra("key_from", KEY_FROM_SOURCE_SETTING)
            EventTracker.track(this, "APP_feedback_show", mapOf("source" to from.toString()))
        }
    }

    override fun inflateBinding(): FeedbackDialogBinding {
        return FeedbackDialogBinding.inflate(layoutInflater)
    }

    /**
     * On each resume, user info is refreshed first. A logged-in user triggers initWhenLogin. A
     * user returning from the requested login still logged out finishes the screen. Otherwise the
     * login flow is started.
     */
    override fun onResume() {
        super.onResume()
        feedBackViewModel.updateUserInfo()
        val isLogin = feedBackViewModel.isLoggedIn()
        if (isLogin) {
            feedBackViewModel.initWhenLogin()
        } else if (isRequestLogin == true) {
            finish()
        } else {
            requestLogin()
        }
        Logger2.d("Dev-Debug","onResume, isCheckLoginSuccessLogEvent:$isCheckLoginSuccessLogEvent, login:$isLogin")
        // Reschedules the success check 1 s after resume; removing it first leaves only one
        // pending. For example, requestLogin at t=0 arms the flag at 500 ms, and a logged-in
        // return then tracks success at resume + 1000 ms.
        if (isCheckLoginSuccessLogEvent != null) {
            handler.removeMessages(KEY_MSG_CHECK_LOGIN_SUCCESS)
            handler.sendEmptyMessageDelayed(KEY_MSG_CHECK_LOGIN_SUCCESS, 1000)
        }
    }

    /**
     * If the user is back before the CHECK message fires, the flag is still null, so the SUCCESS
     * branch logs nothing.
     */
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            KEY_MSG_CHECK_LOGIN_CHECK -> {
                isCheckLoginSuccessLogEvent = true
            }
            KEY_MSG_CHECK_LOGIN_SUCCESS -> {
                if (isCheckLoginSuccessLogEvent == true && feedBackViewModel.isLoggedIn()) {
                    EventTracker.track(this, "APP_feedback_login_success")
                }
                isCheckLoginSuccessLogEvent = null
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // A back press stores the draft the same way as the title back button.
        saveInputContent()
    }

    override fun onDestroy() {
        // Dismisses any continue-edit dialog and drops pending login messages, so no delayed check
        // runs after destruction.
        super.onDestroy()
        ContinueEditDialog.dismiss()
        handler.removeCallbacksAndMessages(null)
    }

}
