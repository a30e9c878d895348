/*
 * Shows a password prompt for a file and reports the typed password back to the caller through the
 * activity result. The caller builds the launch intent with `createIntent`, optionally attaching a
 * file id under "_key_parent_id". On submit, the password is returned as "EXTRA_PASSWORD", and the
 * id is echoed back under the same key. Both close buttons return RESULT_CANCELED with no data. A
 * text watcher enables the submit button only when the field is non-empty.
 */
package com.lormetia.translate.ui.file

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.hideKeyboard
import com.lormetia.lib.base.activity.showKeyboard
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.lib.ext.setClickListener
import com.lormetia.translatf.R
import unnamed.FileDecryptBinding
import unnamed.Logger4

class FileDecryptInputPasswordActivity : BaseActivity() {
    companion object DecryptPasswordLauncher{
        const val TAG = "FileDecryptActivity"
        /**
         * The id extra is added only when id is non-null, so its absence is how initParams tells
         * that no file id was given.
         */
        fun createIntent(context: Context, id: Long? = null): Intent {
            Logger4.d(TAG, "getIntent id:${id}")
            val intent = Intent(context, FileDecryptInputPasswordActivity::class.java)
            id?.let {
                intent.putExtra("_key_parent_id", it)
            }
            return intent
        }
    }
    private var fileId: Long? = null
    /**
     * The binding is inflated lazily on first access, which happens in onCreate at setContentView.
     */
    private val binding by lazy {
        FileDecryptBinding.inflate(LayoutInflater.from(this))
    }

    private fun initListener() {
        binding.editText.addTextChangedListener(PasswordTextWatcher(binding, this))
        binding.ivClickOut.setClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        binding.imgClose.setClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        // Logs the click event, then returns whatever text is in the field as the password.
        binding.ivSubmitBg.setClickListener {
            EventTracker.logEvent(this, "FT_encrypt_popup_click")
            val password = binding.editText.text.toString()
            val data = Intent()
            data.putExtra("EXTRA_PASSWORD", password)
            // The id is echoed back only if one was supplied, so the caller can match the password
            // to its file.
            fileId?.let {
                data.putExtra("_key_parent_id", it)
            }
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    private fun initParams() {
        EventTracker.logEvent(this, "FT_encrypt_popup_show")
        // When the extra is missing, fileId stays null rather than taking the -1 default.
        fileId = if(intent.hasExtra("_key_parent_id")) intent.getLongExtra("_key_parent_id", -1) else null
    }

    private fun initView() {
        // The request to show the keyboard is queued on the edit text and runs 150 ms later, after
        // onCreate has finished.
        binding.editText.postDelayed({
            showKeyboard(binding.editText)
        }, 150)
    }

    override fun isLight(): Boolean {
        return false
    }

    override fun isFitSystemWindow(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The isNavigationBarContrastEnforced property exists only from API 29 (Android Q), hence
        // the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true
        // Insets are applied to the content layout with no top offset and without fitting the
        // navigation bar.
        afterSetContentView(binding.clContent, top = 0, isFitNavigationBar = false)
        initParams()
        initListener()
        initView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        fileId?.let {
            outState.putLong("_key_parent_id", it)
        }
    }

    /**
     * Every close path goes through here, so the keyboard is always hidden first.
     */
    override fun finish() {
        binding.editText.hideKeyboard()
        super.finish()
    }

    private class PasswordTextWatcher(
        private val binding: FileDecryptBinding,
        private val activity: FileDecryptInputPasswordActivity
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        /**
         * Empty or null text disables submit and uses the dimmer background. Any text at all,
         * including spaces, enables it. This runs only after an edit, so the initial state comes
         * from the layout.
         */
        override fun afterTextChanged(s: Editable?) {
            if (s?.toString().isNullOrEmpty()) {
                binding.ivSubmitBg.isEnabled = false
                binding.ivSubmitBg.background =
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.bg_shape_a10_0066ff_c30
                    )
            } else {
                binding.ivSubmitBg.isEnabled = true
                binding.ivSubmitBg.background =
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.bg_shape_0066ff_c50
                    )
            }
        }
    }
}
