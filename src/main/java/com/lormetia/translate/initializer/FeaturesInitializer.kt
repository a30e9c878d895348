package com.lormetia.translate.initializer

import android.content.Context
import androidx.startup.Initializer

/** Names of the on-demand feature modules. */
object FeatureModules {
    const val HAND_BOOK = "handbook"
    const val OFFLINE_TRANSLATE = "offline_translate"
}

/**
 * Tells which on-demand feature modules are installed. This build carries every module's code in
 * its one APK, so each of them is, as on a device where Play has installed them all.
 */
class FeaturesInitializer : Initializer<FeaturesInitializer> {

    override fun create(context: Context): FeaturesInitializer = this

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    fun isInstalled(moduleName: String): Boolean =
        moduleName == FeatureModules.HAND_BOOK || moduleName == FeatureModules.OFFLINE_TRANSLATE
}
