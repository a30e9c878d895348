/*
 * RouterManager builds intents for app screens from class-name strings and starts them, through an
 * ActivityResultLauncher when one is given and otherwise through the context. intentOf adds
 * FLAG_ACTIVITY_NEW_TASK whenever the context is not an Activity, and the public methods return
 * silently on a null context. Most public functions are aliases. The many subscription entry
 * points end in openSubscriptionPage, which puts the page's enum name and an after-login flag into
 * the intent. pageOf reads that name back and falls back to PAGE_WHATSAPP.
 */
package com.lormetia.lib.base.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.activity.startActivitySafely

/**
 * 页面路由：订阅页、登录页和各功能页的跳转入口。
 * The base library names the app's screens by class name, so it compiles without them.
 */
object RouterManager {

    /**
     * Targets are named only as strings, so renaming or moving one of these activities breaks its
     * route at run time rather than at compile time.
     */
    private const val SUBSCRIPTION = "com.lormetia.subscription.SubscriptionActivity"
    private const val TRY_LIMIT = "com.lormetia.subscription.dialog.TryLimitDialogActivity"
    private const val SECURITY_POLICY = "com.lormetia.translate.ui.dictionary.transcribe.securityPolicy.SecurityPolicyActivity"
    private const val LOGIN_DIALOG = "com.lormetia.translate.ui.dictionary.transcribe.securityPolicy.LoginBottomDialogActivity"
    private const val MAIL_LOGIN = "com.lormetia.account.MailLoginActivity"
    private const val MAIN = "com.lormetia.translate.ui.main.MainActivity"
    private const val GAIN_MORE_TIME = "com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime.GainMoreTimeActivity"
    private const val CAMERA = "com.cylerex.translate.activity.CameraActivity"
    private const val LIVE_CAPTION = "com.cylerex.livecaption.open.LiveCaptionActivity"
    private const val VOICE_MESSAGES = "com.lormetia.translate.ui.float_.OverlayVoiceTranslateActivity"

    /** Extras read by SubscriptionActivity. */
    const val EXTRA_PAGE = "key_subscription_page"
    /**
     * Written by createSubscriptionIntent and false unless a caller passes true.
     */
    const val EXTRA_AFTER_LOGIN = "key_after_login"

    /** SecurityPolicyActivity modes and sources (its KEY_MODE / key_from extras). */
    private const val MODE_LOGIN_IN = 0
    /**
     * openLogin sends 3 when directly is true and 0 otherwise. SCENE_MINE is the scene that
     * startInterceptPage passes.
     */
    private const val MODE_LOGIN_IN_DIRECTLY = 3
    private const val SCENE_MINE = 3

    /**
     * 订阅页入口；pageId 即头图轮播的起始页（200000 为第一张）。
     */
    enum class SubscriptionPage(val entry: PageEntry) {
        /**
         * Several pages share a slide: WHATSAPP, GENERAL and GET_PRO_LOGO start on slide 0,
         * MULTI_FORMAT_FILES and BOX on 2, and MEETING_NOTE and SPEAKER on 6.
         */
        PAGE_WHATSAPP(PageEntry(0)),
        PAGE_GENERAL(PageEntry(0)),
        SCENE_GET_PRO_LOGO(PageEntry(0)),
        PAGE_GPT(PageEntry(1)),
        PAGE_MULTI_FORMAT_FILES(PageEntry(2)),
        PAGE_BOX(PageEntry(2)),
        PAGE_ADVANCE_AUDIO_PLAY_VOICE(PageEntry(3)),
        PAGE_HIGH_ACCURACY(PageEntry(4)),
        SCENE_FLOAT_OCR_PART_TRANSLATE(PageEntry(5)),
        PAGE_MEETING_NOTE(PageEntry(6)),
        PAGE_SPEAKER(PageEntry(6)),
        FLOAT_STYLE_SETTING(PageEntry(8)),
    }

    class PageEntry(private val slide: Int) {
        class Resolved(val pageId: Int, val initialPage: Int)

        /**
         * Both ids are FIRST_PAGE_ID plus the slide. For example, PAGE_GPT gives 200001 and
         * FLOAT_STYLE_SETTING gives 200008; the context does not change the result.
         */
        fun resolve(context: Context): Resolved = Resolved(FIRST_PAGE_ID + slide, FIRST_PAGE_ID + slide)

        /**
         * Returns the same values as resolve.
         */
        fun headerConfig(context: Context): Resolved = resolve(context)
    }

    private const val FIRST_PAGE_ID = 200000

    /**
     * Android requires a new task to start an activity from a non-Activity context, hence the
     * flag.
     */
    private fun intentOf(context: Context, className: String): Intent =
        Intent().setClassName(context, className).apply {
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

    private fun start(context: Context?, intent: Intent?, launcher: ActivityResultLauncher<Intent>? = null) {
        // A launcher takes priority, and the context is then ignored. The two paths go through
        // launchSafely or startActivitySafely.
        if (launcher != null) launcher.launchSafely(intent) else context?.startActivitySafely(intent)
    }

    /**
     * A null page becomes PAGE_WHATSAPP. The page travels as its enum name so pageOf can map it
     * back.
     */
    fun createSubscriptionIntent(context: Context, page: SubscriptionPage?, afterLogin: Boolean = false): Intent =
        intentOf(context, SUBSCRIPTION)
            .putExtra(EXTRA_PAGE, (page ?: SubscriptionPage.PAGE_WHATSAPP).name)
            .putExtra(EXTRA_AFTER_LOGIN, afterLogin)

    /** Reads the page a subscription intent was built for. */
    fun pageOf(intent: Intent?): SubscriptionPage =
        SubscriptionPage.entries.firstOrNull { it.name == intent?.getStringExtra(EXTRA_PAGE) } ?: SubscriptionPage.PAGE_WHATSAPP

    /**
     * The subscription aliases below all end here.
     */
    fun openSubscriptionPage(
        context: Context?,
        page: SubscriptionPage = SubscriptionPage.PAGE_WHATSAPP,
        launcher: ActivityResultLauncher<Intent>? = null,
        afterLogin: Boolean = false,
    ) {
        context ?: return
        start(context, createSubscriptionIntent(context, page, afterLogin), launcher)
    }

    /**
     * navigate and toSubscriptionPage pass their launcher through. The other aliases start through
     * the context, with afterLogin false and PAGE_WHATSAPP unless a page is given.
     */
    fun navigate(context: Context?, page: SubscriptionPage = SubscriptionPage.PAGE_WHATSAPP, launcher: ActivityResultLauncher<Intent>? = null) =
        openSubscriptionPage(context, page, launcher)

    fun toSubscriptionPage(context: Context?, page: SubscriptionPage, launcher: ActivityResultLauncher<Intent>? = null) =
        openSubscriptionPage(context, page, launcher)

    fun openSubscription(context: Context?, page: SubscriptionPage = SubscriptionPage.PAGE_WHATSAPP) = openSubscriptionPage(context, page)

    fun startSubscriptionPage(context: Context?, page: SubscriptionPage?) = openSubscriptionPage(context, page ?: SubscriptionPage.PAGE_WHATSAPP)

    fun openSubscriptionPageWithScene(context: Context?, page: SubscriptionPage) = openSubscriptionPage(context, page)

    fun startSubscription(context: Context?) = openSubscriptionPage(context)

    fun openPurchasePage(context: Context?) = openSubscriptionPage(context)

    fun startModeSelection(activity: Activity?) = openSubscriptionPage(activity)

    fun returnToModeSelection(activity: Activity?) = openSubscriptionPage(activity)

    fun openPage(activity: Activity?) = openSubscriptionPage(activity)

    /** The subscription page for a user who already subscribed shows the subscribed state. */
    fun openLocalSubscriptionPage(context: Context?) = openSubscriptionPage(context)

    /**
     * Each of these opens the subscription page with the default page and no launcher.
     */
    fun openSubscribedPage(context: Context?) = openLocalSubscriptionPage(context)

    fun openSubPage(context: Context?) = openLocalSubscriptionPage(context)

    fun openVipPage(context: Context?) = openLocalSubscriptionPage(context)

    fun openVip(context: Context?) = openLocalSubscriptionPage(context)

    fun openMemberCenter(context: Context?) = openLocalSubscriptionPage(context)

    fun routeSubscribedUser(context: Context?) = openLocalSubscriptionPage(context)

    fun startSubscriptionManagement(context: Context?) = openLocalSubscriptionPage(context)

    fun openAiPage(context: Context?) = openLocalSubscriptionPage(context)

    fun openPageWithFlag(activity: Activity?) {
        activity ?: return
        // CLEAR_TOP is added together with NEW_TASK. If a subscription screen is already in the
        // task, it is brought forward and the activities above it are finished.
        start(activity, createSubscriptionIntent(activity, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    /** Limit dialog; everyday marks the daily limit. */
    fun openTrialPage(context: Context?, everyday: Boolean) {
        context ?: return
        // params_is_one_day_limit carries the everyday flag to the dialog.
        start(context, intentOf(context, TRY_LIMIT).putExtra("params_is_one_day_limit", everyday))
    }

    fun startTrialPage(context: Context?, everyday: Boolean) = openTrialPage(context, everyday)

    /** Time used up: the page that sells more time for the scene. */
    fun openScenePage(context: Context?, scene: Int) = openRecharge(context, scene, false)

    /**
     * Both extras are always written; openScenePage passes false for the offline tips.
     */
    fun openRecharge(context: Context?, scene: Int, showOfflineTips: Boolean) {
        context ?: return
        start(
            context,
            intentOf(context, GAIN_MORE_TIME).putExtra("key_scene", scene).putExtra("key_show_offline_tips", showOfflineTips)
        )
    }

    /**
     * Opens the more-time page with SCENE_MINE (3) as the scene.
     */
    fun startInterceptPage(context: Context?) = openScenePage(context, SCENE_MINE)

    /**
     * from defaults to 0 and is passed as key_from.
     */
    fun openLogin(context: Context?, from: Int = 0, directly: Boolean = false) {
        context ?: return
        start(
            context,
            intentOf(context, SECURITY_POLICY)
                .putExtra("KEY_MODE", if (directly) MODE_LOGIN_IN_DIRECTLY else MODE_LOGIN_IN)
                .putExtra("key_from", from)
        )
    }

    fun openLoginPage(context: Context?) = openLogin(context)

    fun startLoginPage(context: Context?) = openLogin(context)

    fun openRoute(activity: Activity?, directly: Boolean) = openLogin(activity, directly = directly)

    /** The e-mail login screen itself. */
    fun startLogin(context: Context?) {
        context ?: return
        start(context, intentOf(context, MAIL_LOGIN))
    }

    fun showLoginDialog(context: Context?) {
        context ?: return
        start(context, intentOf(context, LOGIN_DIALOG))
    }

    fun openHome(context: Context?, fromOneDayLimit: Boolean = false) {
        context ?: return
        start(context, intentOf(context, MAIN).putExtra("from_one_day_limit", fromOneDayLimit))
    }

    fun openMain(context: Context?) = openHome(context)

    fun openCamera(context: Context?) {
        context ?: return
        start(context, intentOf(context, CAMERA))
    }

    fun openCaption(context: Context?) {
        context ?: return
        start(context, intentOf(context, LIVE_CAPTION))
    }

    fun openVoiceMessages(context: Context?) {
        context ?: return
        start(context, intentOf(context, VOICE_MESSAGES))
    }

    fun openUrl(context: Context?, url: String) {
        context ?: return
        val uri = Uri.parse(if (url.contains("://")) url else "https://$url")
        start(context, Intent(Intent.ACTION_VIEW, uri).apply {
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    fun openAppSettings(context: Context?, launcher: ActivityResultLauncher<Intent>? = null) {
        context ?: return
        // Opens this app's details screen in system settings, addressed by a package: uri built
        // from its own package name.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        // The flag is added here directly because this intent is not built through intentOf.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        start(context, intent, launcher)
    }
}
