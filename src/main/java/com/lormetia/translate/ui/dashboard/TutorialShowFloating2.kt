/*
 * Also just calls the context's showFloating extension to show the overlay.
 */
package com.lormetia.translate.ui.dashboard

import android.content.Context
import com.lormetia.translate.ui.tool.showFloating

internal suspend fun tutorialShowFloating2(ctx: Context) { ctx.showFloating() }
