package com.fenrivio.tts

import com.google.gson.reflect.TypeToken
import com.lormetia.translate.tts.word

//这个类的目的是为了拿到TypeToken里的val type: Type，详见TypeToken类
class WordListTypeToken : TypeToken<List<word>>()
