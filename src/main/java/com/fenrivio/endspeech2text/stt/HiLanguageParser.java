/*
 * Turns a JSON object with "code" and "name" keys into a language bean, or yields null when no
 * usable code is present.
 */
package com.fenrivio.endspeech2text.stt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrivio.translate.HiLanguage;

import org.json.JSONObject;

public final class HiLanguageParser {
  /**
   * Gives the same result as parseLanguageBean, null included.
   */
  public static final HiLanguage.HiLanguageBean parseLanguage(
      @NonNull JSONObject jsonObject) {
    return parseLanguageBean(jsonObject);
  }

  @Nullable
  public static final HiLanguage.HiLanguageBean parseLanguageBean(
      @NonNull JSONObject jsonObject) {
    String code;
    code = jsonObject.has("code") ? jsonObject.optString("code") : null;
    // A missing name becomes an empty string, while a missing or empty code makes the method
    // return null.
    String name = jsonObject.has("name") ? jsonObject.optString("name") : "";

    if (code != null && code.length() != 0) {
      return new HiLanguage.HiLanguageBean(code, name);
    }
    return null;
  }
}
