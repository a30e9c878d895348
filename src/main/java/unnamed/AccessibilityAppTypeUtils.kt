/*
 * Classifies Android apps and accessibility nodes so an accessibility service can decide how to
 * treat what is on screen. Package checks look names up in fixed lists or prefix rules. Node
 * checks read the package, view id, class name, text and content description of an
 * AccessibilityNodeInfo, and some of them walk up through parents recursively. String checks match
 * node text against localized resource strings. The size and depth filters decide whether a node
 * is worth inspecting. Nothing here holds mutable state, and several node checks return false
 * below Android Q.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.accessibility.AccessibilityNodeInfo
import com.lormetia.translate.ui.tool.printLog

object AccessibilityAppTypeUtils {
    val TAG = "AccessibilityAppTypeUtils"

    /**
     * Any package in this list makes shouldCheckNode pass at once, skipping its depth and size
     * limits.
     */
    val GAME_PACKAGES = arrayListOf(
        "com.dts.freefiremax",
        "com.roblox.client",
        "com.king.candycrushsaga",
        "com.wildspike.wormszone",
    )

    val MESSAGING_PACKAGES = arrayListOf(
        "com.whatsapp",
        "com.whatsapp.w4b",
        "com.facebook.katana",
        "com.facebook.orca"
    )

    val FACEBOOK_PACKAGES = arrayListOf(
        "com.facebook.katana",
        "com.facebook.orca"
    )

    /**
     * This list is separate from GAME_PACKAGES and is read only by isAccessibleGamePackage.
     */
    val ACCESSIBLE_GAME_PACKAGES = arrayListOf(
        "com.roblox.client",
        "com.pubg.imobile",
        "com.king.candycrushsaga",
        "jp.konami.pesam"
    )

    fun isMessagingPackage(packageName: String): Boolean {
        return MESSAGING_PACKAGES.contains(packageName)
    }

    fun isGamePackage(packageName: String): Boolean {
        return GAME_PACKAGES.contains(packageName)
    }

    /**
     * Null or empty names return false before the list lookup, so callers may pass a nullable
     * package name straight from a node.
     */
    fun isAccessibleGamePackage(packageName: String?): Boolean {
        return !packageName.isNullOrEmpty() && ACCESSIBLE_GAME_PACKAGES.contains(packageName)
    }

    fun isTimeText(text: String?): Boolean {
        if (text == null) {
            return false
        }
        // Accepts one or two digits, a colon, then two digits whose first is 0 to 5. For example,
        // "0:28" and "12:05" match, while "0:60" and "123:00" do not. The regex is compiled again
        // on each call.
        val regex = Regex("^\\d{1,2}:[0-5]\\d$")
        return regex.matches(text)
    }

    fun isWhatsAppControlButton(info: AccessibilityNodeInfo?): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false
        }
        // A null node yields an empty package name, which matches neither WhatsApp branch, so the
        // method returns false.
        val packageName = (info?.packageName ?: "").toString()
        val viewIdResourceName = info?.viewIdResourceName
        if (packageName == "com.whatsapp") {
            if (viewIdResourceName == "com.whatsapp:id/control_btn") {
                return true
            }
        }
        if (packageName == "com.whatsapp.w4b") {
            if (viewIdResourceName == "com.whatsapp.w4b:id/control_btn") {
                return true
            }
        }
        return false
    }

    fun isFacebookVoiceTimeText(info: AccessibilityNodeInfo?): Boolean {
        if (info == null) {
            return false
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false
        }
        // All four conditions must hold: the node is a TextView, its text passes isTimeText, its
        // parent is a LinearLayout, and its view id is one of the two Facebook ids below.
        if (info.className == "android.widget.TextView") {
            // 时间文本是类似 0:28 这种格式的
            if (info.text?.contains(":") == true && isTimeText(info.text?.toString())) {
                info.parent?.let { parent ->
                    if (parent.className == "android.widget.LinearLayout") {
                        if (info.viewIdResourceName == "com.facebook.katana:id/(name removed)" || info.viewIdResourceName == "com.facebook.orca:id/(name removed)") {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    fun isFacebookVoiceMessage(info: AccessibilityNodeInfo?): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false
        }

        val packageName = (info?.packageName ?: "").toString()

        // && binds tighter than ||, so this reads as (katana and time text) or (orca and time
        // text).
        return packageName == "com.facebook.katana" &&
                isFacebookVoiceTimeText(info) ||
                packageName == "com.facebook.orca" &&
                isFacebookVoiceTimeText(info)
    }

    /**
     * Climbs the parent chain until a node has a non-empty contentDescription and returns that
     * node. It returns null once the chain runs out or any access throws. Each step is logged, and
     * recursion depth equals the node's depth in the tree.
     */
    fun findContentDescriptionParent(info: AccessibilityNodeInfo?): AccessibilityNodeInfo? {
        printLog("getFacebookVoiceMessageParentNode:$info", "dev_$TAG")
        if (info == null) return null
        try {
            if (info.contentDescription.isNullOrEmpty()) {
                return findContentDescriptionParent(info.parent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return info
    }

    fun findMainLayoutParent(info: AccessibilityNodeInfo?): AccessibilityNodeInfo? {
        try {
            // Returns the node itself or its nearest ancestor whose id is the main_layout of
            // either WhatsApp package. Walking past the root reaches null, which is then returned.
            if (info == null || info.viewIdResourceName == "com.whatsapp:id/main_layout" || info.viewIdResourceName == "com.whatsapp.w4b:id/main_layout") return info
            return findMainLayoutParent(info.parent)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun isFacebookMessageInput(info: AccessibilityNodeInfo?): Boolean {
        if (info == null) {
            return false
        }
        if (info.className == "android.widget.EditText") {
            // This is an exact match on an English literal, so a localized description does not
            // match.
            if (info.contentDescription == "Type a message") {
                if (info.packageName == "com.facebook.katana") {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Besides the exact names, any package under the com.google.android.inputmethod. prefix
     * counts.
     */
    fun isInputMethodPackage(packageName: String): Boolean {
        // 输入法列表
        if (packageName == "com.google.android.inputmethod.latin") return true
        if (packageName.startsWith("com.google.android.inputmethod.")) return true
        if (packageName == "com.facemoji.lite.transsion") return true
        if (packageName == "com.sohu.inputmethod.sogou") return true
        if (packageName == "com.touchtype.swiftkey") return true
        if (packageName == "com.samsung.android.honeyboard") return true
        if (packageName == "com.sec.android.inputmethod") return true
        if (packageName == "com.miui.inputmethod") return true
        if (packageName == "com.coloros.ime") return true
        if (packageName == "com.bbk.inputmethod") return true
        if (packageName == "com.baidu.input_huawei") return true
        if (packageName == "com.meizu.flyme.input") return true
        if (packageName == "com.iflytek.inputmethod") return true
        if (packageName == "com.baidu.input") return true
        if (packageName == "com.tencent.qqpinyin") return true
        if (packageName == "com.syntellia.fleksy.keyboard") return true
        if (packageName == "com.grammarly.android.keyboard") return true
        if (packageName == "com.qisiemoji.inputmethod") return true
        if (packageName == "com.gingersoftware.android.keyboard") return true
        if (packageName == "com.gamelounge.chroomakeyboard") return true
        if (packageName == "com.jb.emoji.gokeyboard") return true
        if (packageName == "org.pocketworkstation.pckeyboard") return true
        return false
    }

    /**
     * This is a substring test against two strings resolved through the context, so what matches
     * follows the current locale. The same pattern is used by isStringPause and isStringPlay
     * below.
     */
    fun isStringDownload(context: Context, text: String): Boolean {
        Logger4.log(TAG, "isStringDownload text:$text ")
        if (text.contains(context.getString(R.string.download))) {
            return true
        }
        if (text.contains(context.getString(R.string.whatsapp_download))) {
            return true
        }
        return false
    }

    fun isStringPause(context: Context, text: String): Boolean {
        Logger4.log(TAG, "isStringPause text:$text ")
        if (text.contains(context.getString(R.string.pause))) {
            return true
        }
        if (text.contains(context.getString(R.string.whatsapp_pause))) {
            return true
        }
        return false
    }

    fun isStringPlay(context: Context, text: String): Boolean {
        Logger4.log(TAG, "isStringPlay text:$text ")
        if (text.contains(context.getString(R.string.camera_item_play))) {
            return true
        }
        if (text.contains(context.getString(R.string.whatsapp_play))) {
            return true
        }
        return false
    }


    /**
     * 判断 rect 的范围是否太小了
     */
    fun isRectLargeEnough(rect: Rect, screenFactor: Float): Boolean {
        // Either side below screenFactor rejects the rect. For example, with screenFactor 48f, a
        // 100x40 rect returns false and a 100x60 rect returns true.
        return if (rect.width() < screenFactor || rect.height() < screenFactor) {
            Logger4.log(TAG, "needCheckChildNode 过滤")
            false
        } else {
            true
        }
    }

    /**
     * 通过参数判断，是否需要检查节点内容
     */
    fun shouldCheckNode(packageName: String, depth: Int, rect: Rect, childCount: Int, screenWidth: Int, screenHeight: Int): Boolean {
        // 游戏包名直接放行
        if (isGamePackage(packageName)) {
            return true
        }
        // 太深，或者子节点太多，直接跳过
        if (depth > 3 || depth >= 1 && childCount > 3) return false
        // 如果宽高不大于手机分辨率的一半，也直接跳过
        if (rect.width() <= screenWidth / 2 || rect.height() <= screenHeight / 2) {
            return false
        } else {
            return true
        }
    }
}
