/*
 * Extension helpers that read text from accessibility nodes and sort nodes of a few chat and
 * social apps into kinds. Text reads go through getNonEmptyText, which applies Xiaohongshu
 * trimming before falling back to text then description, or getDisplayText, which hands WhatsApp
 * nodes to a WhatsAppTextCompat shared through AccessService.serviceStarter. The is...Node checks
 * match view resource ids of the node, its parent or its grandparent, and the Instagram ids count
 * only when version is 2. describeNode builds a string key for telling nodes apart, and the
 * launcher lookup resolves the home activity's package.
 */
package com.cylerex.inner.overlay.service

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.text.TextUtils
import android.view.accessibility.AccessibilityNodeInfo
import unnamed.Logger
import unnamed.WhatsAppTextCompat

fun AccessibilityNodeInfo.getNonEmptyText(): CharSequence? {
    // Nodes outside the Xiaohongshu package yield null here, so their text, or else their
    // description, is used instead.
    val text = getXhsCardText(this) ?: (if (this.text.isNullOrEmpty()) contentDescription else this.text)
    // Empty text becomes null, so callers have one case to test.
    return if (!text.isNullOrEmpty()) text else null
}

/**
 * Returns null for any node outside the Xiaohongshu package; otherwise starts from the text, or
 * the description when the text is empty, and trims it in one of two ways.
 */
private fun getXhsCardText(node: AccessibilityNodeInfo): CharSequence? {
    if (XHS_PACKAGE != node.packageName) return null

    val textNode = (node.text?.toString().orEmpty())
    val descNode = (node.contentDescription?.toString().orEmpty())
    var text = if (textNode.isEmpty()) descNode else textNode
    // When text and description both exist and differ, the text without the description in front of it is
    // returned before the card trimming below.
    if(textNode.isNotEmpty() && descNode.isNotEmpty() && textNode != descNode && textNode.startsWith(descNode, false))
        return textNode.removePrefix(descNode)
    // Xiaohongshu cards: keep the text from the double space on
    val cardView = node.findAccessibilityNodeInfosByViewId("com.xingin.xhs:id/card_view")
    val layoutTitle = node.findAccessibilityNodeInfosByViewId("com.xingin.xhs:id/layout_title")
    // Both view ids must be found under this node. Example: "Title  body" has the double space at
    // index 5, so the result is "  body", which keeps the two spaces.
    if (!cardView.isNullOrEmpty() && !layoutTitle.isNullOrEmpty() && text.contains("  ")) {
        val index = text.indexOf("  ")
        if (index >= 0) {
            text = text.substring(index)
        }
    }
    return text
}

/**
 * toString on a node can throw; the fixed marker returned instead means callers always get a
 * string.
 */
fun AccessibilityNodeInfo.nodeToString(): CharSequence {
    return try {
        toString()
    } catch (e: Exception) {
        e.printStackTrace()
        "EPT"
    }
}

/**
 * True for version 2 nodes whose parent is the Instagram button row, and for WhatsApp nodes with
 * no text, a description, and a parent that is the updates list or the swipe header combo; any
 * other node is false.
 */
fun AccessibilityNodeInfo.isListHeaderNode(version: Int): Boolean {
    if (version == 2) {
        if (parent?.viewIdResourceName == "com.instagram.android:id/row_feed_view_group_buttons") {
            return true
        }
    }
    when (packageName) {
        WHATSAPP_PACKAGE -> {
            if (this.text != null) {
                return false
            }
            if (contentDescription == null) {
                return false
            }
            val parentId = parent?.viewIdResourceName
            val contains = listOf(
                "com.whatsapp:id/updates_list",
                "com.whatsapp:id/conversations_swipe_to_reveal_header_combo"
            ).contains(parentId)
            if (contains) {
                return true
            }
        }
    }
    return false
}

/**
 * Same rules as isListHeaderNode, but the Instagram row and the WhatsApp bottom nav id are matched
 * on the grandparent.
 */
fun AccessibilityNodeInfo.isBottomNavNode(version: Int): Boolean {
    if (version == 2) {
        if (parent?.parent?.viewIdResourceName == "com.instagram.android:id/row_feed_view_group_buttons") {
            return true
        }
    }
    when (packageName) {
        WHATSAPP_PACKAGE -> {
            if (this.text != null) {
                return false
            }
            if (contentDescription == null) {
                return false
            }
            val parentParentId = parent?.parent?.viewIdResourceName
            val contains = listOf(
                "com.whatsapp:id/bottom_nav"
            ).contains(parentParentId)
            if (contains) {
                return true
            }
        }
    }
    return false
}

/**
 * Instagram count ids return true for any package when version is 2; a Xiaohongshu node returns
 * whether its own id is listed, and every other node returns false.
 */
fun AccessibilityNodeInfo.isCountOrProfileNode(version: Int): Boolean {
    if (version == 2){
        when (viewIdResourceName) {
            "com.instagram.android:id/comment_count" -> return true
            "com.instagram.android:id/repost_count" -> return true
            "com.instagram.android:id/ufi_text_component" -> return true
            "com.instagram.android:id/like_count" -> return true
            else -> {}
        }
    }
    //小红书，去掉头像跟 主页个人信息
    when (packageName) {
        XHS_PACKAGE -> {
            val id = viewIdResourceName
            val contains = listOf(
                "com.xingin.xhs:id/matrix_profile_new_page_cl",
                "com.xingin.xhs:id/matrix_profile_user_head_container",
                "com.xingin.xhs:id/coverArea",
            ).contains(id)
            return contains
        }
    }
    return false
}

fun AccessibilityNodeInfo.isVisible(): Boolean {
    return isVisibleToUser
}

/**
 * 描述node节点的唯一性
 */
fun AccessibilityNodeInfo.describeNode(bounds: Rect?): String {
    // Fields are joined with no separator; a null field or bounds prints as "null", and bounds
    // print through Rect.toString.
    return "${childCount}${text}${contentDescription}${className}${packageName}" +
            "${isVisibleToUser}${isContentInvalid}${viewIdResourceName}${bounds}"
}

/**
 * For WhatsApp nodes the compat reader is tried first; if it returns null or empty text, or
 * throws, the node's text is used, else its description, and "" when both are missing.
 */
fun AccessibilityNodeInfo.getDisplayText(): CharSequence {
    val text = this.text ?: ""
    val desc = this.contentDescription ?: ""
    try {
        if(WHATSAPP_PACKAGE == packageName?.toString()){
            // A stored reader of another type fails the cast, so a new WhatsAppTextCompat replaces
            // it and later calls reuse that one.
            val nodeTextCompat = (AccessService.serviceStarter.nodeTextCompat as? WhatsAppTextCompat
                ?: WhatsAppTextCompat().also { AccessService.serviceStarter.nodeTextCompat = it })
            nodeTextCompat.getNodeText(this).takeUnless { it.isNullOrEmpty() }?.also { return it }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return if (TextUtils.isEmpty(text)) desc else text
}

/**
 * Asks the package manager which activity answers the home intent and returns its package; any
 * exception gives null, the same as no match.
 */
fun Context.getDefaultLauncherPackageName(): String? {
    return try {
        val intent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME)
        }
        val resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        val packageName = resolveInfo?.activityInfo?.packageName
        Logger.logInfo("AccessService", "defaultLauncherPackageName:$packageName")
        packageName
    } catch (e: Exception) {
        null
    }
}

private const val XHS_PACKAGE = "com.xingin.xhs"
private const val WHATSAPP_PACKAGE = "com.whatsapp"

/** The node helpers above, for callers that name them through NodeInfoUtils. */
object NodeInfoUtils {
    /**
     * Converts the CharSequence result to a String for callers that need one.
     */
    fun getDisplayText(node: AccessibilityNodeInfo): String = node.getDisplayText().toString()

    fun getDefaultLauncherPackageName(context: Context): String? = context.getDefaultLauncherPackageName()
}
