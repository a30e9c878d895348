/*
 * Builds intents and starts activities without letting failures escape: createExplicitIntent
 * targets a class only when both context and target are given, and tryStartActivity reports
 * through its Boolean whether a launch was made.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher

/**
 * 创建一个显式 Intent
 * @param context 上下文
 * @param target 目标 activity 类
 * @param block 配置意图的操作
 */
@JvmOverloads
fun createExplicitIntent(
    context: Context? = null,
    target: Class<*>? = null,
    block: Intent.() -> Unit
): Intent {
    // Without both context and target the intent gets an empty action, so block must set where it
    // goes.
    return (if ((context != null) && target != null) Intent(context, target) else Intent(""))
        .apply(block)
}

/**
 * 创建一个 Action Intent
 * @param action 动作字符串
 * @param uri 数据 Uri
 * @param block 配置 Intent 的操作
 */

fun createActionIntent(action: String, uri: Uri, block: Intent.() -> Unit): Intent {
    return Intent(action, uri).apply(block)

}

@SuppressLint("QueryPermissionsNeeded")
@JvmOverloads
fun Intent.tryStartActivity(
    context: Context?,
    launcher: ActivityResultLauncher<Intent>? = null,
    allowNewTask: Boolean = true
): Boolean {
    // Returns false when context is null, no activity resolves the intent, or the launch throws,
    // since runCatching turns any exception into false.
    return runCatching {
        context?.packageManager?.run {
            if (this@tryStartActivity.resolveActivity(this) != null) {
                // 非Activity上下文时设置FLAG_ACTIVITY_NEW_TASK
                if (context !is Activity && allowNewTask) {
                    this@tryStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // launch returns Unit, never null, so when a launcher is given startActivity is
                // skipped.
                launcher?.launch(this@tryStartActivity) ?: context.startActivity(
                    this@tryStartActivity
                )
                true
            } else false
        } ?: false
    }.getOrElse { false }
}
