/*
 * Builds the fixed content shown on the transcribe tab: the explore rows, the login banner, the
 * summary template cards and the usage tips. getTranscribeTabConfigInfo decides which explore rows
 * to show. It calls getBannerInfos to decide on a banner row and the offline speech check to
 * decide on a third row. The builders read the login state, a stored preference and click counts
 * from TranscribeManager.inter, so two calls can give different results. Each call returns a new
 * list, and the object keeps no state of its own.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import android.content.Context
import com.fenrivio.endspeech2text.EndSpeech2TextHelper
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.app.AppState
import com.lormetia.translate.app.logEventDefaults
import com.lormetia.translate.ui.dictionary.transcribe.bean.ExploreBannerBean
import com.lormetia.translate.ui.dictionary.transcribe.bean.SummaryTemplateBean
import com.lormetia.translate.ui.dictionary.transcribe.bean.UsageBean
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.dictionary.transcribe.fragment.adapter.ExploreData
import com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime.AudioInfoProvider
import com.lormetia.translate.ui.dictionary.transcribe.language.download.LanguageManager
import unnamed.Logger4
import unnamed.R
import unnamed.toJson

object TranscribeTabDataHelper {
    suspend fun getTranscribeTabConfigInfo(): List<ExploreData> {
        val exploreDataList = mutableListOf<ExploreData>()
        // With no application the result is empty, so even the row with id -2 is not returned.
        val application = AppState.getInstance().application ?: return exploreDataList
        val bannerInfoList = getBannerInfos(application)
        // The banner row depends only on whether getBannerInfos returned any entry. The show event
        // is logged on every call that adds the row, not once per session.
        if (bannerInfoList.size > 0) {
            logEventDefaults(application, application, "CO_trans_explore_log_banner_show")
            // Rows get fixed negative ids paired with types 0, 1 and 2. A logged-out user with
            // offline speech gets ids [-1, -2, -3]; a logged-in user with it gets [-2, -3].
            exploreDataList.add(ExploreData().apply { id = -1; type = 0 })
        }
        exploreDataList.add(ExploreData().apply { id = -2; type = 1 })
        // takeIf passes only a true result, so the row with id -3 is added only when offline
        // speech recognition is reported available.
        EndSpeech2TextHelper.isOfflineAsrAvailable(application)
            .takeIf { it }
            ?.let { exploreDataList.add(ExploreData().apply { id = -3; type = 2 }) }
        return exploreDataList
    }

    suspend fun getBannerInfos(context: Context): List<ExploreBannerBean> {
        val offlineAsrAvailable = EndSpeech2TextHelper.isOfflineAsrAvailable(context)
        val list = mutableListOf<ExploreBannerBean>()
        // Logged-in users always get an empty banner list. The caller then skips both the banner
        // row and its log event.
        if (SubscriptionManager.isLoggedIn()) {
            return list
        }
        // The preference is read with a suspending call and defaults to false. The banner
        // therefore shows until something stores true under that key.
        if (!HiSPUtil.getBooleanSuspend("recordDurReceived", false)) {
            // The minute count is turned into text and placed into the title string. If
            // getLoginFreeTimeMinute returns 30, the title is filled with "30".
            val minute = AudioInfoProvider.getInstance().getLoginFreeTimeMinute().toString()
            list.add(
                ExploreBannerBean(
                    type = 1,
                    title = context.resources.getString(R.string.login_get_coins, minute),
                    icon = R.drawable.ic_banner_tran,
                )
            )
        }
        // At most one banner is ever added, so the size is 0 or 1.
        return list
    }

    /**
     * Gives six templates with ids 1 to 6 in fixed order, or an empty list when there is no
     * application. Only id 1 is marked selected and only id 1 lacks needVip. The template with id
     * 2 sets no tip2.
     */
    fun getSummaryTemplates(): List<SummaryTemplateBean> = mutableListOf<SummaryTemplateBean>().apply {
        // Strings are resolved from the application at each call, so a later call picks up a
        // locale change.
        AppState.getInstance().application?.let { context ->
            add(
                SummaryTemplateBean(
                    id = 1,
                    icon = R.drawable.ic_summarize,
                    title = context.getString(R.string.general),
                    titleRes = R.string.general,
                    tip1 = context.getString(R.string.general_template_overview),
                    tip2 = context.getString(R.string.general_template_outline),
                    tip3 = context.getString(R.string.title_action_item),
                    isSelected = true,
                    templateId = "general"
                )
            )
            add(
                SummaryTemplateBean(
                    id = 2,
                    icon = R.drawable.ai_chat_ai_gpt,
                    title = context.getString(R.string.autopilot),
                    titleRes = R.string.autopilot,
                    tip1 = context.getString(R.string.multi_scenario_adaption),
                    tip3 = context.getString(R.string.adaptive_structure),
                    needVip = true,
                    templateId = "autopilot"
                )
            )
            add(
                SummaryTemplateBean(
                    id = 3,
                    icon = R.drawable.ic_metting,
                    title = context.getString(R.string.meet_note),
                    titleRes = R.string.meet_note,
                    tip1 = context.getString(R.string.general_template_overview),
                    tip2 = context.getString(R.string.meet_topic),
                    tip3 = context.getString(R.string.title_action_item),
                    needVip = true,
                    templateId = "meeting"
                )
            )
            add(
                SummaryTemplateBean(
                    id = 4,
                    icon = R.drawable.ic_intervi,
                    title = context.getString(R.string.interview_not),
                    titleRes = R.string.interview_not,
                    tip1 = context.getString(R.string.txt_qa),
                    tip2 = context.getString(R.string.view_point),
                    tip3 = context.getString(R.string.txt_conclusion),
                    needVip = true,
                    templateId = "interview"
                )
            )
            add(
                SummaryTemplateBean(
                    id = 5,
                    icon = R.drawable.ic_lectures,
                    title = context.getString(R.string.txt_lecture),
                    titleRes = R.string.txt_lecture,
                    tip1 = context.getString(R.string.txt_theme),
                    tip2 = context.getString(R.string.txt_take_away),
                    tip3 = context.getString(R.string.txt_highlight),
                    needVip = true,
                    templateId = "lecture"
                )
            )
            add(
                SummaryTemplateBean(
                    id = 6,
                    icon = R.drawable.ic_class,
                    title = context.getString(R.string.txt_class),
                    titleRes = R.string.txt_class,
                    tip1 = context.getString(R.string.txt_key_learn),
                    tip2 = context.getString(R.string.txt_explan),
                    tip3 = context.getString(R.string.txt_example),
                    needVip = true,
                    templateId = "class"
                )
            )
        }
    }

    /**
     * Returns three tips with types 0, 1 and 2. Each click count comes from countItems with its
     * own key and falls back to 0 when TranscribeManager.inter is null. Only voice and speaker are
     * marked as VIP functions.
     */
    suspend fun getUsageTips(context: Context): List<UsageBean> {
        val voice = UsageBean(
            type = 0,
            icon = R.drawable.ic_human_voice,
            title = context.resources.getString(R.string.usage_title_voice),
            desc = context.resources.getString(R.string.live_translation),
            isVipFunction = true,
            clickCount = TranscribeManager.inter?.countItems("TYPE_USAGE_VOICE_COUNT") ?: 0
        )
        return mutableListOf<UsageBean>().apply {
            add(voice)
            val speaker = UsageBean(
                type = 1,
                icon = R.drawable.ic_usage_speaker,
                title = context.resources.getString(R.string.usage_title_speak),
                desc = context.resources.getString(R.string.speaker_labels_desc),
                functionContentIcon = R.drawable.try_speaker_1,
                functionContentIcon2 = R.drawable.try_speaker_2,
                functionIcon = R.drawable.ic_speaker_set,
                functionTitle = context.resources.getString(R.string.speaker_labels),
                isVipFunction = true,
                clickCount = TranscribeManager.inter?.countItems("TYPE_USAGE_SPEAKER_COUNT") ?: 0
            )
            add(speaker)
            val twoway = UsageBean(
                type = 2,
                icon = R.drawable.ic_usage_two,
                title = context.resources.getString(R.string.two_way_translation),
                desc = context.resources.getString(R.string.usage_tip_twoway),
                functionContentIcon = R.drawable.try_way_1,
                functionContentIcon2 = R.drawable.try_way_2,
                functionIcon = R.drawable.transfer_double,
                functionTitle = context.resources.getString(R.string.two_way_translation),
                isVipFunction = false,
                clickCount = TranscribeManager.inter?.countItems("TYPE_USAGE_TWOWAY_COUNT") ?: 0
            )
            add(twoway)

            // Most clicked tips first
            if (size > 1) {
                // MutableList.sortWith keeps equal elements in their order. With counts voice 2,
                // speaker 5 and twoway 5, the result is speaker, twoway, voice.
                sortWith(ClickCountComparator())
            }
        }
    }

    private class ClickCountComparator : Comparator<UsageBean> {
        override fun compare(o1: UsageBean, o2: UsageBean): Int {
            // Swapping the operands gives descending order. Int.compareTo returns only the sign,
            // so large counts cannot overflow the way a subtraction could.
            return o2.clickCount.compareTo(o1.clickCount)
        }
    }

    fun supportTemplate(lastLanguageCode: String?) : Boolean {
        // The summary-template language list (type 15) is read fresh on every call, so a refresh
        // of LanguageManager's lists takes effect right away.
        val languageCodes = LanguageManager.getInstance().languageMap[15].orEmpty().map { it.code }.toList()
        // The full code list is serialised and logged on every call, even when the first code
        // matches.
        Logger4.log("TranscribeTabDataHelper", "supportTemplate:${languageCodes.toJson { }}")
        for (languageCode in languageCodes) {
            // Matches the whole code or its base part: a code such as "zh-CN" is accepted when the
            // list holds "zh". A null code never matches, and an empty language list always gives
            // false.
            if (lastLanguageCode != null && (lastLanguageCode == languageCode ||
                        lastLanguageCode.startsWith("$languageCode-") ||
                        lastLanguageCode.startsWith("${languageCode}_"))
            ) {
                return true
            }
        }
        // Reached when the list is empty, the code is null, or no entry equals the code or is its
        // base part.
        return false
    }
}
