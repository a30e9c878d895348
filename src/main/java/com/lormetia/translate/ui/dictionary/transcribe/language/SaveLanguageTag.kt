/*
 * Saves the language chosen in a view model's source or target picker under a numbered slot, and
 * stops the paired slot from ending up with the same code. Slots form source/target pairs: 1/2
 * through 21/22 with the odd number as source, then 24/25, 26/27 and 28/29, while slot 23 stands
 * alone. A source slot stores sourceLanguage.value, and if that equals targetCode it writes the
 * current sourceCode into its target slot. A target slot does the mirror image with
 * targetLanguage.value and targetCode, so a clash swaps the pair. Slot 11 uses a different rule
 * when the old source was "auto", and slots 13/14 skip the swap while isVoip is set.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language

import android.content.Context
import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.cylerex.translate.lib.middle.language.getDictionarySecondLanTab
import com.cylerex.translate.lib.middle.language.setLanguageCode
import unnamed.Logger
import unnamed.SupportedLanguages

// Stores the chosen language for the given language type; when it now equals the
// opposite side, the paired type receives the other code.
internal suspend fun LanguageViewModel.saveLanguageTag(context: Context, languageType: Int) {
    // A type outside 1 to 29 matches no branch, so the call stores nothing.
    when(languageType) {
        1 -> {
            // A null selection returns before any write, so neither slot changes. Example: picking
            // fr as source while targetCode is fr and sourceCode is de stores fr in slot 1 and de
            // in slot 2, swapping the pair.
            val lastSelect = sourceLanguage.value?: return
            setLanguageCode(context, 1, lastSelect)
            if (lastSelect == targetCode) {
                // sourceCode is read after slot 1 is written. If it is null, slot 2 is left as is,
                // even though it now equals the new source.
                sourceCode?.let {
                    setLanguageCode(context, 2, it)
                }
            }
        }
        2 -> {
            // Mirror of slot 1: a new target equal to sourceCode pushes the current targetCode
            // into slot 1. For example, choosing de as target while sourceCode is de and
            // targetCode is fr stores de in slot 2 and fr in slot 1.
            val lastSelect = targetLanguage.value?: return
            setLanguageCode(context, 2, lastSelect)
            if (lastSelect == sourceCode) {
                targetCode?.let {
                    setLanguageCode(context, 1, it)
                }
            }
        }
        3 -> {
            val lastSelect = sourceLanguage.value?: return
            setLanguageCode(context, 3, lastSelect)
            if (lastSelect == targetCode) {
                sourceCode?.let {
                    setLanguageCode(context, 4, it)
                }
            }
        }
        4 -> {
            val lastSelect = targetLanguage.value?: return
            setLanguageCode(context, 4, lastSelect)
            if (lastSelect == sourceCode) {
                targetCode?.let {
                    setLanguageCode(context, 3, it)
                }
            }
        }
        5 -> {
            val lastSelect = sourceLanguage.value?: return
            setLanguageCode(context, 5, lastSelect)
            if (lastSelect == targetCode) {
                sourceCode?.let {
                    setLanguageCode(context, 6, it)
                }
            }
        }
        6 -> {
            val lastSelect = targetLanguage.value?: return
            setLanguageCode(context, 6, lastSelect)
            if (lastSelect == sourceCode) {
                targetCode?.let {
                    setLanguageCode(context, 5, it)
                }
            }
        }
        7 -> {
            val lastSelect = sourceLanguage.value?: return
            setLanguageCode(context, 7, lastSelect)
            if (lastSelect == targetCode) {
                sourceCode?.let {
                    setLanguageCode(context, 8, it)
                }
            }
        }
        8 -> {
            val lastSelect = targetLanguage.value?: return
            setLanguageCode(context, 8, lastSelect)
            if (lastSelect == sourceCode) {
                targetCode?.let {
                    setLanguageCode(context, 7, it)
                }
            }
        }
        9 -> {
            val lastSelect = sourceLanguage.value?: return
            setLanguageCode(context, 9, lastSelect)
            if (lastSelect == targetCode) {
                sourceCode?.let {
                    setLanguageCode(context, 10, it)
                }
            }
        }
        10 -> {
            val lastSelect = targetLanguage.value?: return
            setLanguageCode(context, 10, lastSelect)
            if (lastSelect == sourceCode) {
                targetCode?.let {
                    setLanguageCode(context, 9, it)
                }
            }
        }
        11 -> {
            val lastSelect = sourceLanguage.value?: return
            setLanguageCode(context, 11, lastSelect)
            if (lastSelect == targetCode) {
                // An old source of "auto" cannot be moved into the target slot, so a real code is
                // picked for slot 12 in its place.
                if (sourceCode == "auto") {
                    val first = getDictionaryFirstLanTab(context)
                    // Takes the first dictionary tab, or the second tab when the new source
                    // already equals the first. Example: new source fr with tabs fr and ja gives
                    // ja.
                    val target = if (lastSelect == first) {
                        getDictionarySecondLanTab(context)
                    } else {
                        first
                    }

                    // Only a code listed by getEnglishCodes(4) is stored. Otherwise the target
                    // falls back to "en". In the example above, if ja is not listed, slot 12 gets
                    // en.
                    if (SupportedLanguages.getEnglishCodes(4).contains(target)) {
                        setLanguageCode(context, 12, target)
                    } else {
                        // When the new source is itself "en", the fallback becomes "zh" so that
                        // source and target still differ.
                        if (lastSelect == "en") {
                            setLanguageCode(context, 12, "zh")
                        } else {
                            setLanguageCode(context, 12, "en")
                        }
                    }
                } else {
                    // A concrete old source is swapped in, as in the other pairs.
                    sourceCode?.let {
                        setLanguageCode(context, 12, it)
                    }
                }
            }
        }
        12 -> {
            val lastSelect = targetLanguage.value?: return
            setLanguageCode(context, 12, lastSelect)
            if (lastSelect == sourceCode) {
                targetCode?.let {
                    setLanguageCode(context, 11, it)
                }
            }
        }
        13 -> {
            val lastSelect = sourceLanguage.value?: return
            setLanguageCode(context, 13, lastSelect)
            // While isVoip is true, slot 13 is saved but slot 14 is not adjusted, so both may hold
            // the same code.
            if (!isVoip) {
                if (lastSelect == targetCode) {
                    sourceCode?.let {
                        setLanguageCode(context, 14, it)
                    }
                }
            }

        }
        14 -> {
            val lastSelect = targetLanguage.value?: return
            setLanguageCode(context, 14, lastSelect)
            // Same rule as slot 13: with isVoip set, only slot 14 is written.
            if (!isVoip) {
                if (lastSelect == sourceCode) {
                    targetCode?.let {
                        setLanguageCode(context, 13, it)
                    }
                }
            }

        }
        15 -> {
            val lastSelect = sourceLanguage.value?: return
            setLanguageCode(context, 15, lastSelect)
            if (lastSelect == targetCode) {
                sourceCode?.let {
                    setLanguageCode(context, 16, it)
                }
            }
        }
        16 -> {
            val lastSelect = targetLanguage.value?: return
            setLanguageCode(context, 16, lastSelect)
            if (lastSelect == sourceCode) {
                targetCode?.let {
                    setLanguageCode(context, 15, it)
                }
            }
        }
        17 -> {
            val lastSelect = sourceLanguage.value?: return
            setLanguageCode(context, 17, lastSelect)
            if (lastSelect == targetCode) {
                sourceCode?.let {
                    setLanguageCode(context, 18, it)
                }
            }
        }
        18 -> {
            val lastSelect = targetLanguage.value?: return
            setLanguageCode(context, 18, lastSelect)
            if (lastSelect == sourceCode) {
                targetCode?.let {
                    setLanguageCode(context, 17, it)
                }
            }
        }
        19 -> {
            val lastSelect = sourceLanguage.value?: return
            setLanguageCode(context, 19, lastSelect)
            if (lastSelect == targetCode) {
                sourceCode?.let {
                    setLanguageCode(context, 20, it)
                }
            }
        }
        20 -> {
            val lastSelect = targetLanguage.value?: return
            setLanguageCode(context, 20, lastSelect)
            if (lastSelect == sourceCode) {
                targetCode?.let {
                    setLanguageCode(context, 19, it)
                }
            }
        }
        21 -> {
            val lastSelect = sourceLanguage.value?: return
            setLanguageCode(context, 21, lastSelect)
            if (lastSelect == targetCode) {
                sourceCode?.let {
                    setLanguageCode(context, 22, it)
                }
            }
        }
        22 -> {
            val lastSelect = targetLanguage.value?: return
            setLanguageCode(context, 22, lastSelect)
            if (lastSelect == sourceCode) {
                targetCode?.let {
                    setLanguageCode(context, 21, it)
                }
            }
        }
        23 -> {
            val lastSelect = sourceLanguage.value?: return
            // Slot 23 has no partner slot, so no clash check is made and only the chosen code is
            // stored.
            setLanguageCode(context, 23, lastSelect)
        }
        24 -> {
            val lastSelect = sourceLanguage.value?: return
            setLanguageCode(context, 24, lastSelect)
            if (lastSelect == targetCode) {
                sourceCode?.let {
                    setLanguageCode(context, 25, it)
                }
            }
        }
        25 -> {
            val lastSelect = targetLanguage.value?: return
            setLanguageCode(context, 25, lastSelect)
            if (lastSelect == sourceCode) {
                targetCode?.let {
                    setLanguageCode(context, 24, it)
                }
            }
        }
        26 -> {
            val lastSelect = sourceLanguage.value?: return
            setLanguageCode(context, 26, lastSelect)
            if (lastSelect == targetCode) {
                sourceCode?.let {
                    setLanguageCode(context, 27, it)
                }
            }
        }
        27 -> {
            val lastSelect = targetLanguage.value?: return
            setLanguageCode(context, 27, lastSelect)
            if (lastSelect == sourceCode) {
                targetCode?.let {
                    setLanguageCode(context, 26, it)
                }
            }
        }
        28 -> {
            val lastSelect = sourceLanguage.value ?: return
            setLanguageCode(context, 28, lastSelect)
            // The log runs after the save and before the clash check, and records the stored code
            // with the targetCode it will be compared against.
            Logger.log(
                "LanguageViewModel",
                "save Voip source: lastSelectSourceCode: $lastSelect, targetCode: $targetCode"
            )
            if (lastSelect == targetCode) {
                sourceCode?.let {
                    setLanguageCode(context, 29, it)
                }
            }
        }

        29 -> {
            val lastSelect = targetLanguage.value ?: return
            setLanguageCode(context, 29, lastSelect)
            // Logged in the same order as slot 28, with sourceCode as the comparison value.
            Logger.log(
                "LanguageViewModel",
                "save Voip source: lastSelectTargetCode: $lastSelect, sourceCode: $sourceCode"
            )
            if (lastSelect == sourceCode) {
                targetCode?.let {
                    setLanguageCode(context, 28, it)
                }
            }
        }
    }

}
