/*
 * Empty test screen that inflates activity_glass_button_test through BaseMVVMActivity with an
 * InactiveViewModel; neither initData nor initView adds behavior, so it shows the layout as
 * declared.
 */
package com.lormetia.translate.ui.developer

import android.content.Context
import android.content.Intent
import com.lormetia.lib.base.activity.BaseMVVMActivity
import com.lormetia.lib.base.viewmodel.InactiveViewModel
import com.lormetia.translatf.R
import unnamed.ActivityGlassButtonTestBinding

class GlassButtonTestActivity :
    BaseMVVMActivity<ActivityGlassButtonTestBinding, InactiveViewModel>(
        R.layout.activity_glass_button_test
    ) {

    companion object {
        private const val TAG = "GlassButtonTestActivity"

        @JvmStatic
        fun start(context: Context?) {
            // A null context makes start a no-op.
            if (context == null) {
                return
            }
            context.startActivity(Intent(context, GlassButtonTestActivity::class.java))
        }
    }

    override fun initData() {
    }

    override fun ActivityGlassButtonTestBinding.initView() {
    }
}
