/*
 * A Gson type token for reading a JSON array as List<String>.
 */
package com.lormetia.translate.lockscreen.learn

import com.google.gson.reflect.TypeToken

class SupportToLanguagesTypeToken : TypeToken<List<String>>()
