/*
 * Creates a single-thread coroutine dispatcher on first use and preloads lock screen images on it
 * with Coil. Logging helpers send messages to Logger4 under the "LockScreen" tag.
 */
package com.lormetia.translate.lockscreen

import android.content.Context
import coil.ImageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import coil.size.Scale
import com.lormetia.translate.ui.tool.logDebug
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import unnamed.ImageSource
import unnamed.LockScreenIcons
import unnamed.Logger4
import java.util.concurrent.Executors

/**
 * No executor or thread exists until Dispatcher is first read; after that every caller shares the
 * one thread named "tp_lockscreen", so work sent to it runs one task at a time.
 */
val lazyDispatcher = lazy {
    Executors.newSingleThreadExecutor {
        Thread(it, "tp_lockscreen")
    }.asCoroutineDispatcher()
}

val Dispatcher: ExecutorCoroutineDispatcher
    get() = lazyDispatcher.value

val lockScreenDispatcher: ExecutorCoroutineDispatcher
    get() = Dispatcher

fun logMessage(message: String, isDebug: Boolean = false) =
    Logger4.log("LockScreen", message)

fun lockScreenLog(message: String, isDebug: Boolean = false) = logMessage(message, isDebug)


suspend fun preloadImage(context: Context, imageSource: ImageSource): Disposable {
    val dispatcher = Dispatcher
    // The result of withContext is the Disposable returned by enqueue, which does not wait for the
    // download, so this returns once the request is queued.
    return withContext(dispatcher) {
        logDebug(
            this,
            "preloadImage: imageUrl.url=${imageSource.url}, bgColor=${imageSource.bgColor}, blur=${imageSource.blur}"
        )
        val request = ImageRequest.Builder(context.applicationContext)
            .data(imageSource.url)
            .crossfade(true)
            .allowHardware(true)
            .scale(Scale.FILL)
            .placeholder(LockScreenIcons.lock_screen_2)
            .build()
        // Each call builds a new ImageLoader from the application context.
        ImageLoader.Builder(context.applicationContext).build().enqueue(request)
    }

}
