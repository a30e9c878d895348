/*
 * Base fragment that logs every lifecycle step under a cached per-instance tag and keeps a lazily
 * made click guard paused or resumed with the fragment. It also exposes a nullable context helper
 * and posts analytics events through the view lifecycle-independent lifecycleScope.
 */
package com.lormetia.lib.base.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.lormetia.translate.analysis.EventTracker

import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.DoubleClickGuard
import unnamed.Logger2

@Keep
open class BaseFragment : Fragment {

    /**
     * Filled from toString() on first tag() call, which already happens inside both constructors,
     * before any subclass initialisation.
     */
    private var mTag: String? = null
    private var mDoubleClickUtil: DoubleClickGuard? = null
    var mRouterUri: Uri? = null
    var mRouterBundle: Intent? = null

    constructor() : super() {
        Logger2.logInfo(tag = tag(), text = "init")
    }

    constructor(contentLayoutId: Int) : super(contentLayoutId) {
        Logger2.logInfo(tag = tag(), text = "init")
    }

    fun tag(): String = mTag ?: toString().also { mTag = it }

    /**
     * Prefers the host activity and falls back to context; both are null when the fragment is not
     * attached.
     */
    val ctx: Context? get() = activity ?: context

    /**
     * The property's getter already compiles to getCtx, so this function needs another JVM name to
     * avoid a signature clash; Java callers see ctxOrNull.
     */
    @JvmName("ctxOrNull")
    fun getCtx(): Context? = ctx

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger2.logInfo(tag = tag(), text = "onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        Logger2.logInfo(tag = tag(), text = "onCreateView, savedInstanceState:${savedInstanceState == null}")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.logInfo(tag = tag(), text = "onViewCreated, savedInstanceState:${savedInstanceState == null}")
    }

    override fun onStart() {
        super.onStart()
        Logger2.logInfo(tag = tag(), text = "onStart")
    }

    override fun onResume() {
        super.onResume()
        Logger2.logInfo(tag = tag(), text = "onResume")
        mDoubleClickUtil?.resume()
    }

    override fun onPause() {
        super.onPause()
        Logger2.logInfo(tag = tag(), text = "onPause")
        mDoubleClickUtil?.pause()
    }

    override fun onStop() {
        super.onStop()
        Logger2.logInfo(tag = tag(), text = "onStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger2.logInfo(tag = tag(), text = "onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger2.logInfo(tag = tag(), text = "onDestroy")
    }

    /**
     * Uses Fragment.isResumed for the starting state, then follows onResume/onPause like the
     * activity version.
     */
    fun doubleClick(): DoubleClickGuard {
        return if (mDoubleClickUtil == null) DoubleClickGuard().also {
            mDoubleClickUtil = it
            if (isResumed) it.resume() else it.pause()
        } else mDoubleClickUtil!!
    }

    fun feedBack(eventId: String, map: HashMap<String, String>? = null) {
        lifecycleScope.launch(Dispatchers.Main) {
            // ctx is read when the coroutine runs, not at call time; if the fragment has detached
            // by then the event is dropped.
            ctx?.let { EventTracker.track(it, eventId, map) }
        }
    }
}
