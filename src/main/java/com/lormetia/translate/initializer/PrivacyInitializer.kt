/*
 * Records privacy consent as a boolean in HiSPUtil preferences and answers whether the prompt is
 * still needed. Once granted, consent is never cleared here.
 */
package com.lormetia.translate.initializer

import android.content.Context
import androidx.startup.Initializer
import com.lormetia.lib.base.utils.HiSPUtil

/**
 * Keeps the user's privacy consent; the privacy prompt shows until it is given.
 */
class PrivacyInitializer : Initializer<PrivacyInitializer> {

    override fun create(context: Context): PrivacyInitializer = this

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    suspend fun grantPrivacy(context: Context) {
        HiSPUtil.putBooleanSuspend(KEY_PRIVACY_GRANTED, true)
    }

    /**
     * The default is false, so a fresh install, or one with the key missing, shows the prompt.
     */
    suspend fun shouldShowPrivacy(context: Context): Boolean = !HiSPUtil.getBooleanSuspend(KEY_PRIVACY_GRANTED, false)

    private companion object {
        const val KEY_PRIVACY_GRANTED = "key_privacy_granted"
    }
}
