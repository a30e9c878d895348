package unnamed

/** The island update as the API 36 island (IslandAnimationHelper) takes it. */
typealias TranslateIslandV36 = TranslateBusinessData
