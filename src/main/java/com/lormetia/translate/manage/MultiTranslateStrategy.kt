/*
 * Runs a batch translation over the bean's models and packs the results into a Bundle of parallel
 * string lists. An empty or null model list returns early with status -1 and no call to
 * multiTranslate. Otherwise index i in every list comes from the i-th result item.
 */
package com.lormetia.translate.manage

import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import com.cylerex.translate.log
import com.cylerex.translate.multiTranslate

class MultiTranslateStrategy : TranslateStrategy {

    @Keep
    override suspend fun executeStrategy(
        applicationContext: Context,
        bean: TranslateBean
    ): Bundle {
        log(message = "#STRATEGY#Multi Translate... START")

        // The failure bundle has no "mainSourceLanguageCode" key and null lists, so readers must
        // handle both.
        if (bean.models.isNullOrEmpty()) {
            log(message = "#STRATEGY#Multi Translate...FAILURE")
            return Bundle().apply {
                this.putInt("extra_translator_status", -1)
                this.putStringArrayList("texts", null)
                this.putStringArrayList("sourceLanguages", null)
                this.putStringArrayList("targetLanguages", null)
                this.putStringArrayList("translations", null)
            }
        }

        val list = multiTranslate(
            applicationContext,
            bean.models,
            bean.serverAppKey,
            bean.serverAppSecret,
            bean.uid,
            bean.token,
            bean.installId,
            bean.sourceLanguage,
            bean.targetLanguage
        )
        // This comes from the first result's translation field. An empty result list or a null
        // field gives "".
        val mainSourceLanguageCode = if (list.isEmpty()) "" else list[0].translation ?: ""

        val texts = ArrayList<String?>().apply {
            for (d in list) {
                this.add(d.text)
            }
        }

        val fromList = ArrayList<String?>().apply {
            for (d in list) {
                this.add(d.sourceLanguage)
            }
        }

        val toList = ArrayList<String?>().apply {
            for (d in list) {
                this.add(d.targetLanguage)
            }
        }

        // Each list keeps nulls as they are, so its size always equals the result count.
        val transliteration = ArrayList<String?>().apply {
            for (d in list) {
                this.add(d.transliteration)
            }
        }
        log(message = "#STRATEGY#Multi Translate... SUCCESS...")

        return Bundle().apply {
            // Status 1 is set even when multiTranslate returned no items, in which case every list
            // is empty.
            this.putInt("extra_translator_status", 1)
            this.putString("mainSourceLanguageCode", mainSourceLanguageCode)
            this.putStringArrayList("texts", texts)
            this.putStringArrayList("sourceLanguages", fromList)
            this.putStringArrayList("targetLanguages", toList)
            // The "translations" key holds the list built from each item's transliteration field.
            this.putStringArrayList("translations", transliteration)
        }
    }

}
