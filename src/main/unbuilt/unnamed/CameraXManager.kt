/*
 * Keeps one shared manager around a CameraXProvider and forwards lifecycle binding, initialisation
 * and shutdown to it. getInstanceAsync checks the context, starts initialisation of the shared
 * instance, and passes that job, a function returning the shared instance, and the main executor
 * to bl4.ux.
 */
package unnamed

import android.content.Context

class CameraXManager(provider: CameraXProvider) {

    private val provider: CameraXProvider = provider

    companion object {
        /**
         * Built once with its own provider, so every caller shares it.
         */
        private val instance = CameraXManager(CameraXProvider())

        private fun getCameraProvider(self: CameraXManager, context: Context): ShadowJob<Void> {
            return self.initialize(context)
        }
    
        private fun toInstance(result: Void?): CameraXManager {
            return instance
        }

        @JvmStatic
        fun getInstanceAsync(context: Context): ShadowJob<CameraXManager> {
            Preconditions2.checkNotNull(context)
            return bl4.ux<Void, CameraXManager>(
                getCameraProvider(instance, context),
                { toInstance(it) },
                MainExecutors.executor()
            )
        }
    }

    fun bindToLifecycle(lifecycleOwner: h07, cameraSelector: k01, useCaseGroup: ViewportGroup): jt0 {
        return provider.bindToLifecycle(lifecycleOwner, cameraSelector, useCaseGroup)
    }

    fun initialize(context: Context): ShadowJob<Void> {
        return provider.initialize(context, null)
    }

    fun initializeDefault(): ShadowJob<Void> {
        return provider.initializeDefault()
    }

    fun shutdown() {
        provider.shutdown()
    }
}
