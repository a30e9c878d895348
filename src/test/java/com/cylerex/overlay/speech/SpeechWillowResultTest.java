package com.cylerex.overlay.speech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.lormetia.translate.ui.dictionary.VoiceTranslateTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.ViewIds4;

/** Floating voice translate (J12): started as the overlay starts it, the service's recognition runs on the stand-in and the overlay shows the translation, the text going into the edit field. */
@RunWith(RobolectricTestRunner.class)
public class SpeechWillowResultTest {

    @Test
    public void overlayShowsRecognisedTextAndTranslation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        AccessibilityNodeInfo field = AccessibilityNodeInfo.obtain(); // the edit field the accessibility service reports
        field.setEditable(true);
        field.setPackageName("com.example.chat");
        field.setBoundsInScreen(new Rect(0, 600, 800, 700));
        shadowOf(field).setOnPerformActionListener((action, arguments) -> {
            if (action == AccessibilityNodeInfo.ACTION_SET_TEXT) {
                field.setText(arguments.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE));
            }
            return true;
        });
        SpeechWillowManager.INSTANCE.updateNode(field);

        VoiceTranslateTest.feedMicrophone(1200);
        SpeechWillowPermissionActivity.Companion.start(app, SpeechWillowPermissionActivity.FROM_SPEECH_WILLOW);
        VoiceTranslateTest.idle(500);
        Robolectric.buildService(SpeechWillowService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        VoiceTranslateTest.idleUntil(() -> "[en] 1.2 seconds of speech".equals(shown(app)), 10000);
        VoiceTranslateTest.idle(500); // the text goes into the field after its debounce
        assertEquals("[en] 1.2 seconds of speech", shown(app));
        assertEquals("1.2 seconds of speech", String.valueOf(field.getText()));
        SpeechWillowManager.INSTANCE.exit();
        VoiceTranslateTest.idle(300);
    }

    /** The overlay's shown text, or null while it shows none. */
    private static String shown(Application app) {
        String shown = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            TextView content = view.findViewById(ViewIds4.tvContent);
            if (content != null) shown = content.getText().toString();
        }
        return shown;
    }
}
