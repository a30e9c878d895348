/*
 * Gives Gson the full generic type ConcurrentHashMap<Int, String> for deserializing JSON.
 */
package com.lormetia.translate.ui.dictionary.transcribe.tools.upload

import com.google.gson.reflect.TypeToken

import java.util.concurrent.ConcurrentHashMap

internal class PartMapTypeToken : TypeToken<ConcurrentHashMap<Int, String>>()
