package com.cylerex.overlay.speech;

import static com.lormetia.translate.ui.dictionary.VoiceTranslateTest.idle;
import static com.lormetia.translate.ui.dictionary.VoiceTranslateTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerex.inner.overlay.service.AccessService;
import com.cylerex.overlay.view.FloatingBallPageTranslateTest;
import com.cylerex.overlay.view.FloatingContainer;
import com.lormetia.translate.ui.dictionary.VoiceTranslateTest;
import com.lormetia.translatf.R;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.ViewIds4;

/**
 * Floating voice translate (J12): over another app's focused chat field, the ball's menu entry "Voice" opens floating
 * voice; the user picks English as the spoken language on it and says two sentences with a pause between. Each is
 * recognised on the stand-in, shown translated in the overlay and written into the field after the one before;
 * silence ends nothing (floating voice has no silence rule of its own): the session ends when the user takes the
 * translation into the field.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechWillowResultTest {

    @Test
    public void ballMenuVoiceWritesEachSentenceIntoTheField() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        AccessibilityNodeInfo field = FloatingBallPageTranslateTest.field("com.example.chat", "", 600);
        AccessService service = FloatingBallPageTranslateTest.openPage(FloatingBallPageTranslateTest.line("Hi there", 200), field);
        // As on Android, text set through any node of the field is the field's: the node the service handed on reads it
        // again on refresh() (which re-reads nothing on this host, so it is written there too), and the service is
        // told that the field's text changed.
        AccessibilityNodeInfo[] handed = new AccessibilityNodeInfo[1];
        shadowOf(field).setOnPerformActionListener((action, arguments) -> {
            if (action == AccessibilityNodeInfo.ACTION_SET_TEXT) {
                CharSequence text = arguments.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE);
                field.setText(text);
                handed[0].setText(text);
                new Handler(Looper.getMainLooper()).post(() -> service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED, field)));
            }
            return true;
        });
        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_VIEW_FOCUSED, field));
        handed[0] = AccessService.Companion.getFocusedEditNode();
        FloatingContainer ball = FloatingBallPageTranslateTest.switchBallOn();

        boolean[] speaking = new boolean[1];
        feedTwoSentences(speaking);
        FloatingBallPageTranslateTest.tap(FloatingBallPageTranslateTest.openMenu(app, ball).findViewById(R.id.tv_voice));
        idle(500);
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if (SpeechWillowService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(SpeechWillowService.class, started).create().startCommand(0, 1);
            }
        }

        // the overlay's source language (Hindi, the dictionary's first) is changed to English, which pocketsphinx hears
        // the row stays through the session's start and the silence before speech, so it is tapped where drawn later on
        idleUntil(() -> find(app, ViewIds4.tv_source_language) != null, 3000);
        idle(4000);
        FloatingBallPageTranslateTest.tap(find(app, ViewIds4.tv_source_language));
        idle(500);
        EditText search = (EditText) find(app, R.id.et_search);
        search.setText("English");
        idle(500);
        RecyclerView languages = search.getRootView().findViewById(R.id.recyclerView);
        languages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        languages.layout(0, 0, 1080, 1920);
        assertEquals("English", ((TextView) languages.getChildAt(0)).getText().toString());
        languages.getChildAt(0).performClick();
        idle(1000);
        assertEquals("English", shown(app, ViewIds4.tv_source_language));

        speaking[0] = true;
        idleUntil(() -> "hello world hello world".equals(String.valueOf(field.getText())), 20000);
        assertEquals("hello world hello world", String.valueOf(field.getText()));
        assertEquals("[hi] hello world [hi] hello world", shown(app, ViewIds4.tvContent));
        // the stand-in reports the silence that follows; the session stays until the user takes the translation
        idle(4000);
        assertEquals("[hi] hello world [hi] hello world", shown(app, ViewIds4.tvContent));
        FloatingBallPageTranslateTest.tap(find(app, ViewIds4.imgConfirm));
        idle(500);
        assertEquals(null, shown(app, ViewIds4.tvContent));
        assertEquals("[hi] hello world [hi] hello world", String.valueOf(field.getText()));
    }

    /**
     * The microphone: silence until the user speaks, then hello_world.wav (see VoiceTranslateTest), 1.5 s of silence,
     * hello_world.wav again and silence, at the recording's rate and a device's pace.
     */
    private static void feedTwoSentences(boolean[] speaking) throws IOException {
        VoiceTranslateTest.feedMicrophone(() -> speaking[0], (at, said) -> at >= said ? at - said - 24000 : at);
    }

    private static AccessibilityEvent event(int type, AccessibilityNodeInfo source) {
        AccessibilityEvent event = AccessibilityEvent.obtain(type);
        shadowOf(event).setSourceNode(source);
        return event;
    }

    private static Iterable<View> windows(Application app) {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** The attached view with this id, or null while none shows. */
    private static View find(Application app, int id) {
        View found = null;
        for (View window : windows(app)) {
            if (window.isAttachedToWindow() && window.findViewById(id) != null) found = window.findViewById(id);
        }
        return found;
    }

    /** The text of the attached view with this id, or null while none shows. */
    private static String shown(Application app, int id) {
        View view = find(app, id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}
