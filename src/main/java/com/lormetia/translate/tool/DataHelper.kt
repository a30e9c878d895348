/*
 * Supplies home-screen text and the suggested toolkit card: a greeting picked from the current
 * time, a setup-guide line, and a test for whether a type code is one of the dashboard categories.
 * getToolkitData reads the UseTimesManager counters in a fixed order (type 8, 9, 6, 2, then 7). It
 * stops at the first counter that is zero. Once it finds all five counters non-zero, it sets
 * hasShownToolkit, and later calls in the same process skip the remaining reads. The flag lives
 * only in this object's memory.
 */
package com.lormetia.translate.tool

import android.content.Context
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.data.model.ToolkitBean
import com.lormetia.translate.global.UseTimesManager
import com.lormetia.translate.ui.dashboard.SubDashboardFragment
import com.lormetia.translatf.R
import java.util.Calendar

object DataHelper {

    /**
     * Used as the jumpPage of the live-caption card, in place of a literal number like the other
     * cards use.
     */
    const val LIVE_SUBTITLE_TYPE = 8

    /**
     * Set only by getToolkitData after all five counters were found non-zero; while true, that
     * method returns the one-click card without reading the other counters.
     */
    var hasShownToolkit = false

    fun getGreeting(context: Context): String {
        val calendar = Calendar.getInstance()
        val hourOfDay = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        // Minutes since midnight: 06:01 gives 361 (morning), 12:01 gives 721 (afternoon), 18:01
        // gives 1081 (evening).
        val currentTimeInMinutes = hourOfDay * 60 + minute

        // The bounds are exclusive at the top, so 06:00 (360) is still evening and 18:00 (1080) is
        // still afternoon.
        return when (currentTimeInMinutes) {
            in 361 until 721 -> context.getString(R.string.good_morning)
            in 721 until 1081 -> context.getString(R.string.good_afternoon)
            else -> context.getString(R.string.good_evening)
        }
    }

    // Returns the first toolkit entry whose use count is zero; once every entry has been used,
    // the one-click entry is returned and no further lookups are made.
    suspend fun getToolkitData(context: Context): ToolkitBean {
        val translate8Times = UseTimesManager.getUseTimesType8(context)
        // Built before any check because it is the result both for the early exit and for the
        // final fallback.
        val oneClickToolkit = ToolkitBean(
            icon = R.drawable.ic_one_click_translate,
            title = context.getString(R.string.one_click_input_translation),
            clickCount = translate8Times,
            jumpPage = 10
        )
        // A zero type-8 count leads to the one-click card, as does the flag already being set.
        if (translate8Times == 0 || hasShownToolkit) return oneClickToolkit

        // Each later counter is read only if every earlier one was non-zero.
        val translate9Times = UseTimesManager.getUseTimesType9(context)
        val intelligenceBoxToolkit = ToolkitBean(
            icon = R.drawable.ic_intelligence_box,
            title = context.getString(R.string.translate_facebook_image, "Facebook"),
            clickCount = translate9Times,
            jumpPage = 22
        )
        if (translate9Times == 0) return intelligenceBoxToolkit

        val translate6Times = UseTimesManager.getUseTimesType6(context)
        val grammarToolkit = ToolkitBean(
            icon = R.drawable.ic_intelligence_grammar,
            title = context.getString(R.string.quickly_correct_sentence),
            clickCount = translate6Times,
            jumpPage = 13
        )
        if (translate6Times == 0) return grammarToolkit

        val translate2Times = UseTimesManager.getUseTimesType2(context)
        val intelligencePageToolkit = ToolkitBean(
            icon = R.drawable.ic_intelligence_page,
            title = context.getString(R.string.translate_news_literature),
            clickCount = translate2Times,
            jumpPage = 15
        )
        if (translate2Times == 0) return intelligencePageToolkit

        val translate7Times = UseTimesManager.getUseTimesType7(context)
        val intelligenceCaptionToolkit = ToolkitBean(
            icon = R.drawable.ic_intelligence_livecaption,
            title = context.getString(R.string.generate_live_subtitles),
            clickCount = translate7Times,
            jumpPage = DataHelper.LIVE_SUBTITLE_TYPE
        )
        if (translate7Times == 0) return intelligenceCaptionToolkit

        // Reached only when all five counts are non-zero.
        hasShownToolkit = true
        return oneClickToolkit
    }

    fun getSetupGuideText(context: Context): String {
        val baseTxt = context.getString(R.string.setup_guide_txt_1)
        val userName = SubscriptionManager.getUserName()
        // A non-empty user name wins: for example, base text plus ", " plus the name. Otherwise
        // the greeting is used instead of the name.
        return if (userName.isNullOrEmpty()) {
            val greet = getGreeting(context)
            // Only the primary locale's language code is compared, so any Chinese locale such as
            // zh-CN shows the bare greeting without the base text.
            val language = context.resources.configuration.locales.get(0).language.lowercase()
            if (language == "zh") {
                greet
            } else {
                baseTxt + ", " + greet
            }
        } else {
            baseTxt + ", " + userName
        }
    }

    /**
     * True only when the value equals one of the nine SubDashboardFragment type constants listed.
     */
    fun isDashboardCategory(it: Int): Boolean {
        return it == SubDashboardFragment.typeMessage
                || it == SubDashboardFragment.typePageTranslate
                || it == SubDashboardFragment.typeTapTranslate
                || it == SubDashboardFragment.typeVoice
                || it == SubDashboardFragment.typeGrammar
                || it == SubDashboardFragment.typeCaption
                || it == SubDashboardFragment.typeInput
                || it == SubDashboardFragment.typeBox
                || it == SubDashboardFragment.typeCheckPermission
    }
}
