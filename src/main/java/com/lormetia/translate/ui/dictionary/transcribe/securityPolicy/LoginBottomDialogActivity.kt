/*
 * Shows a login prompt as a bottom-sheet-style activity. The login button opens the login screen
 * and closes this activity. Skip hides the content and shows a LoginConfirmDialog, and dismissing
 * that dialog finishes the activity. HideBottomOfBackgroundUtils is set active in onCreate and
 * reset in onDestroy, so the flag holds for as long as the activity lives. On API 35 and later the
 * activity turns off navigation bar contrast and sizes a bottom spacer to the system bar inset.
 */
package com.lormetia.translate.ui.dictionary.transcribe.securityPolicy

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import unnamed.ActivityLoginBottomDialogBinding
import unnamed.HideBottomOfBackgroundUtils
import unnamed.Logger2
import unnamed.StyleIds
import unnamed.asActivity

class LoginBottomDialogActivity : BaseActivity() {

    private var binding: ActivityLoginBottomDialogBinding? = null
    private var confirmDialog: LoginConfirmDialog? = null

    override fun isLight(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HideBottomOfBackgroundUtils.setActive(true)
        binding = ActivityLoginBottomDialogBinding.inflate(layoutInflater)
        val curBinding = binding ?: return
        setContentView(curBinding.root)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.isNavigationBarContrastEnforced = false
            WindowInsetsControllerCompat(window, window.decorView)
                .isAppearanceLightNavigationBars = true
            // afterSetContentView passes the bottom system inset to the callback, and the spacer
            // copies it: a value of 48 sets vBottom's height to 48 and shows it, while 0 hides the
            // spacer.
            afterSetContentView(
                curBinding.root,
                bottom = 0
            ){ bottomSys ->
                // vBottom takes the height of the bottom system bar
                if(bottomSys > 0){
                    Logger2.debug(TAG, "vBottom height changed bottomSys:$bottomSys")
                    curBinding.vBottom.layoutParams.height = bottomSys
                    curBinding.vBottom.requestLayout()
                    curBinding.vBottom.visibility = View.VISIBLE
                }else{
                    curBinding.vBottom.visibility = View.GONE
                }

            }
        }
        initView()
    }

    override fun isFitSystemWindow() = true

    private fun initView(): ActivityLoginBottomDialogBinding? {
        val curBinding = binding ?: return null
        // The custom sheet theme is used only on API 35 and later; below that, 0 is passed, so no
        // explicit theme is given to the dialog.
        val bottomSheetThemeRef = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            StyleIds.CustomBottomSheetDialog
        } else 0
        curBinding.btnSkip.setOnClickListener{
            binding?.layoutContent?.visibility = View.GONE
            // A new dialog is built on each tap. newInstance returns null when there is no
            // context, and then the ?. calls skip all setup and nothing is shown, while the
            // content stays hidden.
            confirmDialog = LoginConfirmDialog.newInstance(asActivity(), bottomSheetThemeRef)
            confirmDialog?.setOnDismissListener{
                finish()
            }
            // Code 1 comes from the confirm button and opens login before dismissing; 0 (cancel)
            // only dismisses. In both cases the dismiss listener above then finishes this
            // activity.
            confirmDialog?.onClick = { clickType ->
                if (clickType == 1) {
                    RouterManager.startLogin(asActivity())
                }
                confirmDialog?.dismiss()
            }

            confirmDialog?.show()
        }

        curBinding.btnLogin.setOnClickListener{
            RouterManager.startLogin(asActivity())
            finish()
        }
        return curBinding

    }

    override fun onDestroy() {
        super.onDestroy()
        HideBottomOfBackgroundUtils.setActive(false)
    }

    override fun onResume() {
        super.onResume()
        // Each time the activity comes to the front, the transcribe manager's interAd, if there is
        // one, has its history cleared.
        TranscribeManager.instance.interAd?.clearHistory()
    }

    companion object {
        private const val TAG = "LoginDialogActivity"
        /**
         * A null context is ignored, so no activity is started.
         */
        @JvmStatic
        fun start(context: Context?) {
            if (context == null) return
            context.startActivity(Intent(context, LoginBottomDialogActivity::class.java))
        }
    }
}
