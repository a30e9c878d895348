package com.lormetia.translate.ui.dictionary;

import com.google.gson.reflect.TypeToken;
import com.lormetia.translate.ui.dictionary.converse.word.WordSentenceModel;

import java.util.List;

/**
 * Anonymous TypeToken subclass that keeps the generic list type at runtime so Gson can parse a
 * list of sentence models.
 */
public final class SentenceViewModel$loadDefaultData$turnsType$1 extends TypeToken<List<? extends WordSentenceModel>> {
}
