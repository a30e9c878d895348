/*
 * Checks through Google Play services whether ML Kit's Chinese, Japanese, Korean and Devanagari
 * text recognition modules are installed, and requests each missing one in turn.
 * checkDownloadOcrModule starts the work on a background scope and puts the module for the device
 * language first. downloadModules then walks the list by index, and each module's done callback
 * starts the next one. downloadModule waits up to five seconds for an availability check. It then
 * starts an immediate install with a progress listener when a network is reachable, or a deferred
 * install otherwise. createOptionalModuleApi maps a feature name to a recognizer client and
 * retries once after initializing ML Kit when its context is missing.
 */
package com.fenrivio.textrecognize.ocr

import android.content.Context
import com.google.android.gms.common.api.OptionalModuleApi
import com.google.android.gms.common.moduleinstall.InstallStatusListener
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.MlKit
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.devanagari.DevanagariTextRecognizerOptions
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.lormetia.lib.base.activity.getListItemOrNull
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.translate.ui.tool.logError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import unnamed.ErrorTracking
import unnamed.Logger4
import unnamed.appContext

class FirebaseOcrDownloadCase {

    /**
     * Uses the IO dispatcher with a SupervisorJob, so a failing child coroutine does not cancel
     * its siblings. The install listener's done callbacks are launched on this same scope.
     */
    val scope: CoroutineScope by lazy {
        createScope()
    }

    private fun createScope(): CoroutineScope {
        return CoroutineScope(Dispatchers.IO + SupervisorJob())
    }

    /**
     * Returns at once; the availability checks and install requests happen later in a coroutine on
     * the shared scope.
     */
    fun checkDownloadOcrModule(context: Context) {
        scope.launch {
            checkDownloadOcrModuleImpl(context)
        }
    }

    private suspend fun checkDownloadOcrModuleImpl(context: Context) = withContext(Dispatchers.IO) {
        Logger4.i(tag, "checkInitAllOcr,")
        val allFeatureName = mutableListOf(
            "com.google.android.gms.mlkit_ocr_chinese",
            "com.google.android.gms.mlkit_ocr_japanese",
            "com.google.android.gms.mlkit_ocr_korean",
            "com.google.android.gms.mlkit_ocr_devanagari",
        )
        // Example: with language "ja" the list becomes japanese, chinese, korean, devanagari. A
        // language such as "en" gives null, and the order stays as written.
        val homeFeatureName = when (Locale.getDefault().language) {
            "zh" -> "com.google.android.gms.mlkit_ocr_chinese"
            "ja" -> "com.google.android.gms.mlkit_ocr_japanese"
            "ko" -> "com.google.android.gms.mlkit_ocr_korean"
            "hi", "ne", "mr" -> "com.google.android.gms.mlkit_ocr_devanagari"
            else -> null
        }
        // The name is removed before it is reinserted at index 0, so it appears only once in the
        // list.
        if (null != homeFeatureName) {
            allFeatureName.remove(homeFeatureName)
            allFeatureName.add(0, homeFeatureName)
        }
        downloadModules(context, allFeatureName)
    }

    /**
     * Returns true whenever the availability check completes, whether the module is present,
     * installing or deferred. The install itself may not have finished when it returns. It returns
     * false when no client can be created or the check throws or times out, and in those cases
     * doneCallback is never invoked.
     */
    suspend fun downloadModule(
        context: Context,
        featureName: String,
        doneCallback: (suspend (Boolean) -> Unit)? = null,
    ): Boolean = withContext(Dispatchers.IO) {
        Logger4.i(tag, "download, featureName:$featureName")
        // 1. Get an instance of the Google Play Services module installer client
        val client = ModuleInstall.getClient(context)

        // Null here means recognizer creation failed even after the single retry, so the callback
        // is skipped and a download chain stops at this module.
        val optionalModuleApi = createOptionalModuleApi(featureName)
            ?: return@withContext false

        // 2. Check if the module is already available
        val availabilityTask = client.areModulesAvailable(optionalModuleApi)

        try {
            // Blocks this IO thread for up to five seconds. A timeout, a failed task or an
            // interrupt is turned into one of the caught exceptions below.
            val areModulesAvailable =
                Tasks.await(availabilityTask, 5, TimeUnit.SECONDS).areModulesAvailable()
            Logger4.d(tag, "download, featureName:$featureName, areModulesAvailable:$areModulesAvailable")
            val hasDownload: Boolean
            if (areModulesAvailable) {
                // The module is already downloaded
                hasDownload = true
                doneCallback?.invoke(true)
            } else {
                // 3. Module is not available, start the download request
                if (context.isNetworkAvailable()) {
                    hasDownload = true

                    // Register a listener to receive updates on the download progress
                    val listener = object : InstallStatusListener {
                        override fun onInstallStatusUpdated(update: ModuleInstallStatusUpdate) {
                            // Progress is logged only once totalBytesToDownload is known, so the
                            // division never divides by zero.
                            update.progressInfo?.takeIf { it.totalBytesToDownload > 0 }?.let { progressInfo ->
                                val progress = (progressInfo.bytesDownloaded * 100 / progressInfo
                                    .totalBytesToDownload).toInt()
                                // Example: 2,500,000 of 10,000,000 bytes gives 250,000,000 /
                                // 10,000,000 = 25. The multiplication comes before the division,
                                // so a small fraction is not truncated to zero.
                                Logger4.d(
                                    tag,
                                    "featureName:$featureName, progress:$progress"
                                )
                            }
                            if (isTerminalState(update.installState)) {
                                // Unregister the listener when the installation is canceled, complete or failed
                                client.unregisterListener(this)
                                // onInstallStatusUpdated is not a suspend function, so the suspend
                                // callback is launched on the shared scope. In a chain this starts
                                // the next module's check.
                                scope.launch {
                                    // Success is judged by the install reaching the completed
                                    // state; canceled or failed installs report false.
                                    doneCallback?.invoke(
                                        update.installState == ModuleInstallStatusUpdate.InstallState.STATE_COMPLETED
                                    )
                                }
                            }
                        }

                        // Canceled (3), completed (4) or failed (5)
                        fun isTerminalState(@ModuleInstallStatusUpdate.InstallState state: Int): Boolean {
                            return state == 3 || state == 4 || state == 5
                        }
                    }

                    // The listener travels with the request, so progress and terminal states for
                    // this module reach it.
                    val moduleInstallRequest = ModuleInstallRequest.newBuilder()
                        .addApi(optionalModuleApi)
                        .setListener(listener)
                        .build()

                    // The install task is not awaited; the result arrives only through the
                    // listener's terminal-state callback.
                    client.installModules(moduleInstallRequest)
                    Logger4.w(
                        tag,
                        "OCR module '$featureName' not available. Starting download."
                    )
                } else {
                    hasDownload = true

                    // Without a network, Play services is asked to fetch the module later. The
                    // callback still reports true right away, even though the module is not
                    // present yet, so a chain moves on to the next name.
                    client.deferredInstall(optionalModuleApi)
                    Logger4.w(
                        tag,
                        "OCR module '$featureName' not available. Starting deferred Install."
                    )
                    doneCallback?.invoke(true)
                }
            }
            return@withContext hasDownload
        } catch (e: ExecutionException) {
            Logger4.e(tag, "Error checking module availability", e)
        } catch (e: InterruptedException) {
            Logger4.e(tag, "Error checking module availability", e)
        } catch (e: TimeoutException) {
            Logger4.e(tag, "Timeout checking module availability", e)
        }
        // Reached only after one of the three caught exceptions.
        return@withContext false
    }

    /**
     * Recursion happens through doneCallback rather than a loop, so each module starts only after
     * the previous one reports done. Example: with four names, indexes 0 to 3 are processed, and
     * index 4 yields null and ends the chain.
     */
    private suspend fun downloadModules(context: Context, allFeatureName: List<String>, index: Int = 0) {
        val featureName = getListItemOrNull(index, allFeatureName)
        if (null != featureName) {
            downloadModule(context, featureName) {
                downloadModules(context, allFeatureName, index + 1)
            }
        }
    }

    /**
     * Each branch builds a TextRecognizer client, which is passed to the module installer as the
     * OptionalModuleApi. Any name not listed falls back to the Latin default options.
     */
    private fun createOptionalModuleApi(
        featureName: String,
        retry: Boolean = true
    ): OptionalModuleApi? {
        val runCatching = runCatching {
            when (featureName) {
                "com.google.android.gms.mlkit_ocr_chinese" -> TextRecognition.getClient(
                    ChineseTextRecognizerOptions.Builder().build()
                )

                "com.google.android.gms.mlkit_ocr_japanese" -> TextRecognition.getClient(
                    JapaneseTextRecognizerOptions.Builder().build()
                )

                "com.google.android.gms.mlkit_ocr_korean" -> TextRecognition.getClient(
                    KoreanTextRecognizerOptions.Builder().build()
                )

                "com.google.android.gms.mlkit_ocr_devanagari" -> TextRecognition.getClient(
                    DevanagariTextRecognizerOptions.Builder().build()
                )

                else -> // Create a TextRecognizer client
                    TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS) // Use default Latin options
            }
        }
        // runCatching captures any exception thrown while building the client, so a failure
        // becomes a null result here instead of propagating to downloadModule.
        val exceptionOrNull = runCatching.exceptionOrNull()
        if (null != exceptionOrNull) {
            "toOptionalModuleApi error:$exceptionOrNull".logError("dev_FirebaseOcrDownloadCase")
            // The report carries the feature name and whether this was the first attempt, so a
            // failed retry can be told apart from the initial failure.
            ErrorTracking {
                mapOf(
                    "featureName" to featureName,
                    "retry" to retry
                )
            }.event()
                .tag("toOptionalModuleApi")
                .throwable(exceptionOrNull)
                .report()
            // ML Kit is initialized with the application context only when
            // MlKitContext.getInstance fails. Any other failure is not retried, and the method
            // returns null.
            if (runCatching { MlKitContext.getInstance() }.isFailure) {
                runCatching {
                    appContext()?.let { MlKit.initialize(it.applicationContext) }
                }
                // The recursive call passes retry = false, which limits recovery to one extra
                // attempt.
                if (retry) {
                    return createOptionalModuleApi(featureName, retry = false)
                }
            }
        }
        // Returns the recognizer client, or null when creation failed and no retry replaced the
        // result.
        return runCatching.getOrNull()
    }

    companion object {
        /**
         * Shared tag for all Logger4 calls in this class.
         */
        private const val tag = "FirebaseOcrDownloadCase"
    }
}
