package com.lormetia.translate.ui.study.incentive

import com.google.gson.reflect.TypeToken
import unnamed.ScoreLevel

/**
 * Subclassing TypeToken preserves List<ScoreLevel> past type erasure for Gson parsing.
 */
class BaseScoreLevelType : TypeToken<List<ScoreLevel>>()
