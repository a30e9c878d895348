package com.lormetia.translate.ui.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioRecord;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.translate.ui.dictionary.transcribe.language.LetterSidebar;
import com.lormetia.translate.ui.dictionary.transcribe.language.SheetActivity;
import com.lormetia.translate.ui.guide.InputTranslateActivity;
import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translatf.R;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.LongBinaryOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

/** Voice translation (J05): the tab's voice button records in the tab's source language, the stand-in recognises the speech online, and its text goes on through the input screen to its translation. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTranslateTest {

    /**
     * The microphone: each recording reads, when speaking, hello_world.wav (16 kHz 16-bit mono, made once with
     * `espeak-ng -v en-us+m1 -s 150 -w said.wav "hello world"` and `sox said.wav -r 16000 -b 16 -c 1 hello_world.wav`)
     * at the recording's rate, then silence, at a device's pace.
     */
    public static void feedMicrophone(boolean speaking) throws IOException {
        feedMicrophone(() -> speaking, (at, said) -> at);
    }

    /**
     * While speaking says so, the microphone plays hello_world.wav: saying maps each 16 kHz position of the speech
     * (and the WAV's length in samples) to the WAV's sample heard there, silence outside it.
     */
    public static void feedMicrophone(BooleanSupplier speaking, LongBinaryOperator saying) throws IOException {
        feedMicrophone("hello_world.wav", speaking, saying);
    }

    /**
     * As above, playing the named WAV beside hello_world.wav (see_you_tomorrow.wav: `espeak-ng -v en-us+m1 -s 150 -w
     * said.wav "see you tomorrow"` and `ffmpeg -i said.wav -ar 16000 -ac 1 -c:a pcm_s16le see_you_tomorrow.wav`).
     */
    public static void feedMicrophone(String name, BooleanSupplier speaking, LongBinaryOperator saying) throws IOException {
        byte[] wav = VoiceTranslateTest.class.getResourceAsStream(name).readAllBytes();
        long said = (wav.length - 44) / 2;
        Map<AudioRecord, long[]> reads = Collections.synchronizedMap(new WeakHashMap<>());
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                long[] read = reads.computeIfAbsent(record, r -> new long[1]);
                for (int i = 0; i + 1 < size; i += 2) {
                    long at = speaking.getAsBoolean() ? saying.applyAsLong(read[0]++ * 16000 / record.getSampleRate(), said) : -1;
                    short value = at >= 0 && at < said ? (short) ((wav[44 + (int) at * 2] & 0xff) | (wav[45 + (int) at * 2] << 8)) : 0;
                    data[offset + i] = (byte) value;
                    data[offset + i + 1] = (byte) (value >> 8);
                }
                try {
                    Thread.sleep(size * 500L / record.getSampleRate());
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    /** Lets ms pass on the main looper's clock and in real time, for the socket and the recorder. */
    public static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 20; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /** Idles as above until done holds, for at most ms. */
    public static void idleUntil(BooleanSupplier done, int ms) throws InterruptedException {
        for (int waited = 0; waited < ms && !done.getAsBoolean(); waited += 100) idle(100);
    }

    /**
     * Picks a language on the language sheet that screen has opened for its result, as a user does: types its English name
     * in the sheet's search field and taps the one row left, which names it in its own language; the screen gets the
     * sheet's result.
     */
    public static void pickLanguage(Activity screen, String name) throws InterruptedException {
        pickLanguage(screen, null, name);
    }

    /**
     * Picks a language as above or, given the letter its own name begins with, as a user who knows that name: taps the
     * letter on the sheet's letter bar and, of the rows it brings to the top, the one that reads name.
     */
    public static void pickLanguage(Activity screen, String letter, String name) throws InterruptedException {
        Intent asked = null;
        for (int i = 0; i < 50 && asked == null; i++) {
            idle(100);
            asked = shadowOf(screen).getNextStartedActivity();
        }
        ActivityController<SheetActivity> sheet = Robolectric.buildActivity(SheetActivity.class, asked).setup();
        idle(300);
        RecyclerView rows = sheet.get().findViewById(R.id.recycler_view);
        View row = null;
        if (letter == null) {
            ((EditText) sheet.get().findViewById(R.id.search_edit_text)).setText(name);
            idleUntil(() -> rows.getChildCount() == 1, 5000); // the one language that name names
            row = rows.getChildAt(0);
        } else {
            LetterSidebar letters = sheet.get().findViewById(R.id.letter_sidebar);
            idleUntil(() -> letters.getOnLetterSelected() != null, 5000);
            letters.getOnLetterSelected().invoke(letter);
            idle(300);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (((TextView) rows.getChildAt(i).findViewById(R.id.tvName)).getText().toString().equals(name)) row = rows.getChildAt(i);
            }
            assertNotNull(letter + " brings up " + name, row);
        }
        row.performClick();
        idle(300);
        shadowOf(screen).receiveResult(asked, shadowOf(sheet.get()).getResultCode(), shadowOf(sheet.get()).getResultIntent());
        sheet.pause().stop().destroy();
        idle(500);
    }

    /** A language searched with a space after its name, as a keyboard's word suggestion leaves it, is still found. */
    @Test
    public void languageSearchedWithTrailingSpaceIsFound() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        main.findViewById(R.id.tv_target_language).performClick();
        idle(300);
        ActivityController<SheetActivity> sheet = Robolectric.buildActivity(SheetActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle(300);
        RecyclerView rows = sheet.get().findViewById(R.id.recycler_view);
        ((EditText) sheet.get().findViewById(R.id.search_edit_text)).setText("Spanish ");
        idleUntil(() -> rows.getChildCount() == 1, 5000);
        assertEquals(1, rows.getChildCount());
        assertEquals("español", ((TextView) rows.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void spokenTextReachesInput() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        feedMicrophone(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        // the tab's pair: English spoken, Spanish shown
        main.findViewById(R.id.tv_source_language).performClick();
        pickLanguage(main, "English");
        // a new install's 'Hindi' → 'English': English on the left swaps the sides
        TextView shownTarget = main.findViewById(R.id.tv_target_language);
        idleUntil(() -> shownTarget.getText().toString().equals("Hindi"), 5000);
        assertEquals("Hindi", shownTarget.getText().toString());
        main.findViewById(R.id.tv_target_language).performClick();
        pickLanguage(main, "E", "español");
        main.findViewById(R.id.v_voice_click).performClick();
        idle(200);
        Intent record = shadowOf(main).getNextStartedActivityForResult().intent;
        RecordVoiceActivity voice = Robolectric.buildActivity(RecordVoiceActivity.class, record).setup().get();
        TextView content = voice.findViewById(R.id.tv_content);
        idleUntil(() -> content.getText().toString().equals("hello world "), 10000);
        assertEquals("hello world ", content.getText().toString());

        voice.findViewById(R.id.iv_done).performClick();
        shadowOf(main).receiveResult(record, shadowOf(voice).getResultCode(), shadowOf(voice).getResultIntent());
        idle(200);
        Activity input = Robolectric.buildActivity(InputTranslateActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("hello world ", ((TextView) input.findViewById(R.id.edt_input)).getText().toString());
        input.findViewById(R.id.iv_send).performClick();
        idle(200);
        Activity page = Robolectric.buildActivity(DictionaryTranslateResultActivity.class, shadowOf(input).getNextStartedActivity()).setup().get();
        TextView target = page.findViewById(R.id.target_text);
        idleUntil(() -> target.getText().length() > 0, 10000);
        assertEquals("hola Mundo", target.getText().toString());
    }
}
