package com.cylerex.overlay.speech;

import static com.lormetia.translate.ui.dictionary.VoiceTranslateTest.idle;
import static com.lormetia.translate.ui.dictionary.VoiceTranslateTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.cylerex.inner.overlay.service.AccessService;
import com.cylerex.overlay.view.FloatingBallPageTranslateTest;
import com.cylerex.overlay.view.FloatingContainer;
import com.lormetia.translate.ui.dictionary.VoiceTranslateTest;
import com.lormetia.translatf.R;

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
 * voice; what is said is recognised on the stand-in, shown translated in the overlay and written into the field, until
 * the user takes the text.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechWillowResultTest {

    @Test
    public void ballMenuVoiceWritesSpeechIntoTheField() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        AccessibilityNodeInfo field = FloatingBallPageTranslateTest.field("com.example.chat", "", 600);
        shadowOf(field).setOnPerformActionListener((action, arguments) -> {
            if (action == AccessibilityNodeInfo.ACTION_SET_TEXT) {
                field.setText(arguments.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE));
            }
            return true;
        });
        AccessService service = FloatingBallPageTranslateTest.openPage(FloatingBallPageTranslateTest.line("Hi there", 200), field);
        AccessibilityEvent focused = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        shadowOf(focused).setSourceNode(field);
        service.onAccessibilityEvent(focused);
        FloatingContainer ball = FloatingBallPageTranslateTest.switchBallOn();

        VoiceTranslateTest.feedMicrophone(true);
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(600);
        View voice = null;
        for (View window : windows(app)) {
            if (voice == null) voice = window.findViewById(R.id.tv_voice);
        }
        assertNotNull("the menu did not open", voice);
        voice.performClick();
        idle(500);
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if (SpeechWillowService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(SpeechWillowService.class, started).create().startCommand(0, 1);
            }
        }

        // the spoken language is Hindi, which the stand-in names by the sentence's length; the field gets the sentence
        idleUntil(() -> String.valueOf(field.getText()).endsWith("seconds of speech")
                && ("[en] " + field.getText()).equals(shown(app, ViewIds4.tvContent)), 15000);
        assertEquals("[en] " + field.getText(), shown(app, ViewIds4.tvContent));
        assertTrue(String.valueOf(field.getText()), String.valueOf(field.getText()).matches("\\d+\\.\\d seconds of speech"));
        for (View window : windows(app)) {
            View confirm = window.findViewById(ViewIds4.imgConfirm);
            if (confirm != null && window.isAttachedToWindow()) confirm.performClick();
        }
        idle(500);
        assertEquals(null, shown(app, ViewIds4.tvContent));
    }

    private static Iterable<View> windows(Application app) {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** The text of the attached view with this id, or null while none shows. */
    private static String shown(Application app, int id) {
        String shown = null;
        for (View window : windows(app)) {
            View view = window.findViewById(id);
            if (view instanceof TextView && window.isAttachedToWindow()) shown = ((TextView) view).getText().toString();
        }
        return shown;
    }
}
