package com.lormetia.translate;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's text-to-speech engine, which Robolectric lacks: as an engine does once it is bound, it reports
 * itself ready (onInit with SUCCESS, on the main thread) and speaks the languages the JVM has locale data for.
 * Robolectric alone never calls onInit, so every wait for the engine would last forever. Named in
 * robolectric.properties.
 */
@Implements(TextToSpeech.class)
public class TextToSpeechEngineShadow extends ShadowTextToSpeech {

    @RealObject
    private TextToSpeech engine;

    @Implementation
    @Override
    protected int initTts() {
        for (Locale locale : Locale.getAvailableLocales()) addLanguageAvailability(locale);
        TextToSpeech.OnInitListener listener = ReflectionHelpers.getField(engine, "mInitListener");
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onInit(TextToSpeech.SUCCESS));
        return TextToSpeech.SUCCESS;
    }
}
