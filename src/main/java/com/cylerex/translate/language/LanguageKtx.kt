/*
 * Turns language tags into names for display, using the "auto" string resource, names from
 * SupportedLanguages and Locale display names as fallbacks. When LanguageOverrides.isOverridden()
 * returns true, the list name is dropped and the Locale name is used instead. For title tabs, the
 * name is paired with the tag's self-named form from languageDisplayNameV2. fixTitleName then
 * builds a two-line SpannableString: the first line is sized by AppDimen.sp14 in color_main_text,
 * and the second by AppDimen.sp10 in color_AAAFBA. fixTitleNameByTxt applies the same styling to
 * text the caller supplies, and every span passes through span, which skips empty or negative
 * ranges.
 */
package com.cylerex.translate.language

import android.content.res.Resources
import android.text.ParcelableSpan
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.cylerex.translate.lib.middle.language.LanguageBean
import unnamed.StringResources
import unnamed.ColorResources
import unnamed.AppDimen
import unnamed.SupportedLanguages
import unnamed.LanguageOverrides
import java.util.Locale

/**
 * Display the name of the language.
 */
fun Resources.languageDisplayName(languageTag: String): String {
    // The tag "auto" is matched exactly and never looked up, so it always yields the auto-language
    // string.
    if (languageTag == "auto") {
        return getString(StringResources.auto_language)
    }
    val languageList = SupportedLanguages.loadLanguages()
    // If several entries share the code, the last one wins; if none match, the name is null.
    val name = languageList.findLast { it.code == languageTag }?.name
    var langName = name
    // An override blanks the list name, which forces the Locale fallback below.
    if (LanguageOverrides.isOverridden()) {
        langName = ""
    }
    if (langName.isNullOrEmpty()) {
        langName = Locale.forLanguageTag(languageTag).displayLanguage
    }
    return langName ?: Locale.forLanguageTag(languageTag).displayLanguage
}

/**
 * Camera labels follow exactly the live-caption naming rules.
 */
fun Resources.languageDisplayNameForCamera(languageTag: String): CharSequence {
    return languageDisplayNameForLiveCaption(languageTag)
}

fun Resources.languageDisplayNameForLiveCaption(languageTag: String): CharSequence {
    if (languageTag == "auto") {
        return getString(StringResources.auto_language)
    }
    // For a regional tag such as "zh-CN", only "zh" is kept and its Locale name is returned. The
    // supported list is bypassed, and split always yields a first element.
    if (languageTag.contains("-")) {
        languageTag.split("-").getOrNull(0)?.let { match ->
            return Locale.forLanguageTag(match).displayLanguage
        }
    }
    val languageList = SupportedLanguages.loadLanguages()
    val overName =
        languageList.findLast { it.code == languageTag }?.name ?: ""
    var langName = overName
    if (LanguageOverrides.isOverridden()) {
        langName = ""
    }
    if (langName.isNullOrEmpty()) {
        langName = Locale.forLanguageTag(languageTag).displayLanguage
    }
    // If the Locale name is empty, as for an unrecognised tag, the list name is returned even when
    // an override is active.
    return if (langName.isNullOrEmpty()) overName else langName
}

fun Resources.languageDisplayNameForTitleTab(languageTag: String): CharSequence {
    if (languageTag == "auto") {
        return getString(StringResources.auto_language)
    }
    // split language into single part
    if (languageTag.contains("-")) {
        // The primary subtag alone is used for both lines, so "pt-BR" is paired with the self-name
        // of "pt".
        languageTag.split("-").getOrNull(0)?.let { match ->
            val name = Locale.forLanguageTag(match).displayLanguage
            return fixTitleName(this,match, name)
        }
    }
    val languageList = SupportedLanguages.loadLanguages()
    val name = languageList.findLast { it.code == languageTag }?.name
    var langName = name
    if (LanguageOverrides.isOverridden()) {
        langName = ""
    }
    // Both branches pass the full tag to fixTitleName, so only the first line differs.
    if (langName.isNullOrEmpty()) {
        val name: String = Locale.forLanguageTag(languageTag).displayLanguage
        return fixTitleName(this,languageTag, name)
    } else {
        return fixTitleName(this,languageTag, langName)
    }
}

/**
 * Name of the language, shown in that language's own locale.
 */
fun Resources.languageDisplayNameV2(languageTag: String): String {
    if (languageTag == "auto") {
        return getString(StringResources.auto_language)
    }

    //粤语直接用app内配置
    if ("yue-CN" == languageTag) {
        return getString(StringResources.yue_cn);
    }
    if ("zh-HK" == languageTag) {
        return getString(StringResources.yue_hk);
    }


    // The name is given in the tag's own locale, so "fr" yields "français"; a region tag adds the
    // country, for example "de-AT" gives "Deutsch (Österreich)".
    return Locale.forLanguageTag(languageTag).getDisplayName(Locale.forLanguageTag(languageTag))
}


private fun fixTitleName(resources: Resources, code: String, displayName: String): CharSequence {
    val va = resources.languageDisplayNameV2(code)
    // The comparison ignores case under Locale.ROOT; when the names match, the plain String is
    // returned with no spans.
    if (displayName.lowercase(Locale.ROOT) != va.lowercase(Locale.ROOT)) {
        if (va.isEmpty()) {
            return displayName
        }
        val text = displayName + "\n" + va

        val attributes = SpannableString(text)
        val sp14 = resources.getDimensionPixelOffset(AppDimen.sp14)
        val sp10 = resources.getDimensionPixelOffset(AppDimen.sp10)
        // The offset displayName.length + 1 skips the newline. For "French\nfrançais" the spans
        // cover 0–6 and 7–15.
        span(attributes, AbsoluteSizeSpan(sp14), 0, displayName.length)
        span(attributes, AbsoluteSizeSpan(sp10), displayName.length + 1, attributes.length)

        val color_main_text = resources.getColor(ColorResources.color_main_text)
        val color_AAAFBA = resources.getColor(ColorResources.color_AAAFBA)
        span(attributes, ForegroundColorSpan(color_main_text), 0, displayName.length)
        span(attributes, ForegroundColorSpan(color_AAAFBA), displayName.length + 1, attributes.length)
        return attributes
    }
    return displayName
}

fun Resources.fixTitleNameByTxt(title:String,secondName:String?): CharSequence {
    // A null, empty or case-insensitively equal secondName falls to the single-line branch, which
    // is still styled.
    if (title.lowercase(Locale.ROOT) != secondName?.lowercase(Locale.ROOT) && !secondName.isNullOrEmpty()) {
        val text = title + "\n" + secondName

        val attributes = SpannableString(text)
        val sp14 = getDimensionPixelOffset(AppDimen.sp14)
        val sp10 = getDimensionPixelOffset(AppDimen.sp10)
        span(attributes, AbsoluteSizeSpan(sp14), 0, title.length)
        span(attributes, AbsoluteSizeSpan(sp10), title.length + 1, attributes.length)

        val color_main_text = getColor(ColorResources.color_main_text)
        val color_AAAFBA = getColor(ColorResources.color_AAAFBA)
        span(attributes, ForegroundColorSpan(color_main_text), 0, title.length)
        span(attributes, ForegroundColorSpan(color_AAAFBA), title.length + 1, attributes.length)
        return attributes
    }else{
        val attributes = SpannableString(title)
        val sp14 = getDimensionPixelOffset(AppDimen.sp14)
        span(attributes, AbsoluteSizeSpan(sp14), 0, title.length)

        val color_main_text = getColor(ColorResources.color_main_text)
        span(attributes, ForegroundColorSpan(color_main_text), 0, title.length)

        return attributes
    }
}



private fun span(text: Spannable, span: ParcelableSpan, start: Int, end: Int) {
    // An empty title gives end 0 <= start 0, so no span is set; exclusive flags keep text inserted
    // at either edge unstyled.
    if (start < 0 || end < 0 || end <= start) return
    text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
