/*
 * Shows a permission guide animation with a hint bubble, chosen by the launching intent's action:
 * "ACTION_ACCESS_GUIDE" picks the accessibility animation and hint, "ACTION_OVERLAY_GUIDE" the
 * overlay ones. A tap anywhere on the root view finishes the activity. onDestroy stops the
 * animation and removes its listeners.
 */
package com.lormetia.translate.ui.dictionary.transcribe.permission

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.isOemRestricted
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import unnamed.AccessGuideBinding
import unnamed.StringResources

class AccessGuideActivity : BaseActivity(){

    private lateinit var binding: AccessGuideBinding
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The binding is assigned before anything reads it, since the lateinit property throws if
        // read unset.
        this.binding = AccessGuideBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            afterSetContentView(it.root)
        }

        binding.root.setOnClickListener {

            finish()
        }

        when(intent.flags){

            Intent.FLAG_ACTIVITY_CLEAR_TOP ->{

            }
        }
        // Any other action, or a null one, leaves the animation and hint text as the layout
        // defines them.
        when(intent.action){
            "ACTION_ACCESS_GUIDE" -> {

                // Below Android 11 (API 30), a long toast is shown on top of the guide.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    Toast.makeText(applicationContext, StringResources.request_access_permission_toast, Toast.LENGTH_LONG).show()
                }

                binding.animationView.imageAssetsFolder = "guide/images"
                // Both animations load their images from "guide/images"; only the JSON file
                // depends on isOemRestricted().
                binding.animationView.setAnimation(if (isOemRestricted()) "accessibility_guide/guide_accessibility_sm.json" else "accessibility_guide/guide_accessibility.json")
                // A null interAd counts as favorites disabled, so the first hint text is used.
                val favoriteEnable = TranscribeManager.interAd?.isFavoritesEnabled == true
                binding.hintText.setText(if (favoriteEnable) StringResources.access_permission_hint_bubble_2 else StringResources.access_permission_hint_bubble)
            }

            "ACTION_OVERLAY_GUIDE" -> {
                binding.animationView.imageAssetsFolder = "overlay_guide/images"
                binding.animationView.setAnimation("overlay_guide/data.json")
                binding.hintText.setText(StringResources.overlay_permission_hint_bubble)
            }
        }
    }

    /**
     * Cancelling the animation and clearing its listeners keeps the view from firing callbacks
     * after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.animationView.cancelAnimation()
        binding.animationView.removeAllAnimatorListeners()
        binding.animationView.removeAllLottieOnCompositionLoadedListener()
        binding.animationView.removeAllUpdateListeners()
    }
}
