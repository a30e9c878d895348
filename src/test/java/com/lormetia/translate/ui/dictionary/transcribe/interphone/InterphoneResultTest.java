/*
 * Opens face to face through the main screen's deep link, switches to the interphone from its mode
 * popup and checks a held talk under Robolectric. openModes builds each screen from the intent the
 * screen before it started. The test builds InterphoneActivity the same way, sets its two
 * languages, feeds the microphone and holds the talk view down. The recognised text must show
 * while the view is held, and its translation once it is released.
 */
package com.lormetia.translate.ui.dictionary.transcribe.interphone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.lormetia.translate.ui.dictionary.VoiceTranslateTest;
import com.lormetia.translate.ui.dictionary.face2face.Face2faceActivity;
import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translatf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Interphone (J08): from face to face's mode popup, a held talk is recognised on the stand-in and its text, then its translation, shown. */
@RunWith(RobolectricTestRunner.class)
public class InterphoneResultTest {

    @Test
    public void heldTalkShownWithTranslation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The microphone permission is granted before any screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<Face2faceActivity> face2faceScreen = openModes();
        Face2faceActivity face2face = face2faceScreen.get();
        // getLatestPopupWindow returns the popup that openModes showed by clicking the mode icon.
        PopupWindow modes = shadowOf(app).getLatestPopupWindow();
        modes.getContentView().findViewById(R.id.popInterphone).performClick();
        face2faceScreen.pause().stop().destroy(); // it finishes as the interphone opens
        // The intent comes from face to face's next started activity; create, start, postCreate
        // and resume are called one by one, and unlike setup no visible step follows.
        InterphoneActivity interphone = Robolectric.buildActivity(InterphoneActivity.class, shadowOf(face2face).getNextStartedActivity())
                .create().start().postCreate(null).resume().get();
        VoiceTranslateTest.idle(500);
        // the screen's languages: Spanish to translate into, English spoken
        interphone.findViewById(R.id.target_language_btn).performClick();
        VoiceTranslateTest.pickLanguage(interphone, "Spanish");
        interphone.findViewById(R.id.source_language_btn).performClick();
        VoiceTranslateTest.pickLanguage(interphone, "English");

        VoiceTranslateTest.feedMicrophone(true); // "hello world"
        View talk = interphone.findViewById(R.id.touch_anim_view);
        long now = SystemClock.uptimeMillis();
        // ACTION_DOWN alone starts the hold; the matching ACTION_UP is sent only after the
        // recognised text is seen, so recognition happens while the finger is down.
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The recognised text ends with a space, and the wait is bounded by the 30000 passed to
        // idleUntil.
        VoiceTranslateTest.idleUntil(() -> interphone.getBinding().translateTxt.getText().toString().equals("hello world "), 30000);
        assertEquals("hello world ", interphone.getBinding().translateTxt.getText().toString());
        // The up event reuses now as its down time so it ends the same gesture; releasing is what
        // turns the shown text into its translation.
        talk.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        VoiceTranslateTest.idleUntil(() -> interphone.getBinding().translateTxt.getText().toString().equals("hola Mundo "), 30000);
        assertEquals("hola Mundo ", interphone.getBinding().translateTxt.getText().toString());
    }

    /** Face to face opened from the main screen's link, with its mode popup shown. */
    public static ActivityController<Face2faceActivity> openModes() throws Exception {
        // The deep link makes MainActivity start face to face, whose intent is then read back as
        // the next started activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("hitranslate://com.lormetia.translate/face2face"))).setup().get();
        VoiceTranslateTest.idle(500);
        ActivityController<Face2faceActivity> face2faceScreen =
                Robolectric.buildActivity(Face2faceActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        VoiceTranslateTest.idle(500);
        // Clicking the mode icon shows the popup that the caller fetches with
        // getLatestPopupWindow.
        face2faceScreen.get().findViewById(R.id.functionTypeIconClick).performClick();
        return face2faceScreen;
    }
}
