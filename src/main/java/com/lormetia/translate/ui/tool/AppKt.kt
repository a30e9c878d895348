/*
 * Groups the app-wide feature checks, the privacy consent helpers and the setup of the Markdown
 * renderer. Every privacy helper goes through the PrivacyInitializer returned by
 * AppInitializer.initializeComponent, which creates it on first use and returns the same instance
 * afterwards. Several of these functions are only other names for isGrantPrivacy or
 * grantPrivacyConsent. Every pad and fold check returns false, so isFeatureEnabled always returns
 * false.
 */
package com.lormetia.translate.ui.tool

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.startup.AppInitializer
import com.lormetia.translate.initializer.PrivacyInitializer
import io.noties.markwon.Markwon
import io.noties.markwon.ext.tables.TablePlugin
import kotlinx.coroutines.runBlocking
import unnamed.CommonUtils2
import io.noties.markwon.ext.latex.JLatexMathPlugin
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tasklist.TaskListPlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import io.noties.markwon.linkify.LinkifyPlugin

/**
 * isPadOrFoldContext returns false, so the && stops there and neither the test switch nor
 * CommonUtils2 is read.
 */
fun Context.isFeatureEnabled() = isPadOrFoldContext() && (isTestEnabled(this) || CommonUtils2.isEnabled())

/** The Transsion test switch of remote config. */
fun isTestEnabled(context: Context) = context.isTctpTestEnabled()

/**
 * LaTeX is sized from tv.textSize so formulas match the surrounding text. Task-list checkboxes use
 * light gray, green and white.
 */
fun Context.buildMarkwon(tv: TextView): Markwon {
    return Markwon.builder(this)
        .usePlugin(TablePlugin.create(this))
        .usePlugin(StrikethroughPlugin.create())
        .usePlugin(MarkwonInlineParserPlugin.create())
        .usePlugin(JLatexMathPlugin.create(tv.textSize))
        .usePlugin(TaskListPlugin.create(Color.LTGRAY, Color.GREEN, Color.WHITE))
        .usePlugin(HtmlPlugin.create())
        .usePlugin(LinkifyPlugin.create())
        .build()
}


suspend fun grantPrivacyConsent(context: Context) = AppInitializer.getInstance(context).initializeComponent(PrivacyInitializer::class.java).grantPrivacy(context)

suspend fun isGrantPrivacy(context: Context): Boolean {
    val initializer = AppInitializer.getInstance(context).initializeComponent(PrivacyInitializer::class.java)
    // Privacy counts as granted once the initializer no longer asks for the privacy prompt.
    return !initializer.shouldShowPrivacy(context)
}

suspend fun isPrivacyGranted(context: Context) = isGrantPrivacy(context)

@JvmName("isPrivacyGrantedExt")
suspend fun Context.isPrivacyGranted() = isGrantPrivacy(this)

suspend fun isPrivacySigned(context: Context) = isGrantPrivacy(context)

suspend fun signPrivacy(context: Context) = grantPrivacyConsent(context)

/**
 * The privacy prompt is still due while consent has not been given; read at once for callers
 * outside a coroutine.
 */
fun isPrivacyCheckRequired(context: Context) = runBlocking { !isGrantPrivacy(context) }

/** The feature-module check runs only in the app's main process. */
fun shouldSkipFeatureCheck(context: Context) = !CommonUtils2.isMainProcess(context)

suspend fun shouldShowFloating(context: Context, default: Boolean) = context.isFloatingChecked(default)

fun getMarkdownRenderer(context: Context, tv: TextView) = context.buildMarkwon(tv)

fun Activity.isFoldActivity() = false

fun Context.isFoldContext() = false

fun Fragment.isFoldFragment() = false

/**
 * Each of these checks ORs two functions that both return false, so the result is always false.
 */
fun Activity.isPadOrFoldActivity() = isPadActivity() || isFoldActivity()

fun Context.isPadOrFoldContext() = isPadContext() || isFoldContext()

fun Fragment.isPadOrFoldFragment() = isPadFragment() || isFoldFragment()

fun Activity.isPadActivity() = false

fun Context.isPadContext() = false

fun Fragment.isPadFragment() = false

fun Fragment.isLargeScreenFragment() = false
