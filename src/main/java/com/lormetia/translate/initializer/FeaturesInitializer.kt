package com.lormetia.translate.initializer

import android.content.Context
import androidx.startup.Initializer
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory

/** Names of the on-demand feature modules. */
object FeatureModules {
    const val HAND_BOOK = "handbook"
    const val OFFLINE_TRANSLATE = "offline_translate"
}

/**
 * Tells which on-demand feature modules Play has installed.
 */
class FeaturesInitializer : Initializer<FeaturesInitializer> {

    private var context: Context? = null

    override fun create(context: Context): FeaturesInitializer {
        this.context = context.applicationContext
        return this
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    fun isInstalled(moduleName: String): Boolean {
        val context = context ?: return false
        return runCatching { moduleName in SplitInstallManagerFactory.create(context).installedModules }.getOrDefault(false)
    }
}
