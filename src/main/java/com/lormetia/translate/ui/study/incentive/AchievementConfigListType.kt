/*
 * Captures the List<AchievementConfig> element type so Gson can parse it.
 */
package com.lormetia.translate.ui.study.incentive

import com.google.gson.reflect.TypeToken
import unnamed.AchievementConfig

class AchievementConfigListType : TypeToken<List<AchievementConfig>>()
