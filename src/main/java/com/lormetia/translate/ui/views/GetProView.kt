/*
 * A tappable banner that inflates its layout attached to itself; a tap on the whole view records
 * an analytics event, then opens the subscription page for the get-pro logo scene.
 */
package com.lormetia.translate.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.translate.analysis.trackEvent
import unnamed.GetProBinding

class GetProView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {
    private val binding: GetProBinding =
        GetProBinding.inflate(LayoutInflater.from(context), this, true)


    init {
        setOnClickListener {
            // The tap is tracked before navigation starts.
            trackEvent(context, "DC_getpro_click")
            RouterManager.startSubscriptionPage(context, RouterManager.SubscriptionPage.SCENE_GET_PRO_LOGO)
        }
    }
}
