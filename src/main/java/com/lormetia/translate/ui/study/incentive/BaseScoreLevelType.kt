package com.lormetia.translate.ui.study.incentive

import com.google.gson.reflect.TypeToken
import unnamed.BaseScoreLevel

/**
 * Subclassing TypeToken preserves List<BaseScoreLevel> past type erasure for Gson parsing.
 */
class BaseScoreLevelType : TypeToken<List<BaseScoreLevel>>()
