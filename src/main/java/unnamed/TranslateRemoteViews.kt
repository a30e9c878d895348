package unnamed

/** The island card's content (icons, texts, status): the same fields as HiTranslateBusinessData. */
typealias TranslateRemoteViews = HiTranslateBusinessData
