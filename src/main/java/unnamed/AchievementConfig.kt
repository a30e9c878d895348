package unnamed

/** One learning achievement level ("min-max" score interval, level type): AchievementInfo under the name the incentive code uses. */
typealias AchievementConfig = AchievementInfo
