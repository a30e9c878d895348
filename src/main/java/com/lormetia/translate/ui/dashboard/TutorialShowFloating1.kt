/*
 * Shows the floating overlay through the shared showFloating extension on the context.
 */
package com.lormetia.translate.ui.dashboard

import android.content.Context
import com.lormetia.translate.ui.tool.showFloating

internal suspend fun tutorialShowFloating1(ctx: Context) { ctx.showFloating() }
