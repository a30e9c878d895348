/*
 * Inherits DictionaryTranslateResultActivity unchanged and adds only the $stable constant.
 */
package com.lormetia.translate.ui.dictionary;

public final class DictionaryTranslateResultActivityEx extends DictionaryTranslateResultActivity {
    public static final int $stable = 8;
}
