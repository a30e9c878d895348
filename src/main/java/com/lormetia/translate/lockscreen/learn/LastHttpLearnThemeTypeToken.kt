/*
 * A Gson type token for reading JSON as List<LearnTheme>.
 */
package com.lormetia.translate.lockscreen.learn

import com.google.gson.reflect.TypeToken
import com.lormetia.translate.ui.vocabulary.bean.LearnTheme

class LastHttpLearnThemeTypeToken :
    TypeToken<List<LearnTheme>>()
