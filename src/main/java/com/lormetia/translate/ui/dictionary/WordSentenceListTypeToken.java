package com.lormetia.translate.ui.dictionary;

import com.google.gson.reflect.TypeToken;
import com.lormetia.translate.ui.dictionary.converse.word.WordSentenceModel;

import java.util.List;

/**
 * A TypeToken subclass that keeps the generic list type at runtime so Gson can parse a
 * list of sentence models.
 */
public final class WordSentenceListTypeToken extends TypeToken<List<? extends WordSentenceModel>> {
}
