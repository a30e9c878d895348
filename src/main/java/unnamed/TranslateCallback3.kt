package unnamed

/** The overlay language picker's listener under the name some callers use. */
typealias TranslateCallback3 = LanguageSelectListener
