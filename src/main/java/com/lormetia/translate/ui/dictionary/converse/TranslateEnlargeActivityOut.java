/*
 * Inherits TranslateEnlargeActivity unchanged and adds only the $stable constant.
 */
package com.lormetia.translate.ui.dictionary.converse;

public final class TranslateEnlargeActivityOut extends TranslateEnlargeActivity {
    public static final int $stable = 8;
}
