/*
 * Robolectric tests for home-screen widgets. Each widget is created from its layout through the
 * shadow AppWidgetManager and clicked, and then the main looper is drained so the started intent
 * can be read. The transcribe test builds the started activity and checks that RECORD_AUDIO is
 * requested before any recording. It then grants the permission by hand and polls with
 * MailLoginTest.waitFor until recording starts. The last test lays out the widgets list and reads
 * the toast shown when pinning is refused.
 */
package com.cylerex.translate.widget;

import static com.lormetia.account.MailLoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.translate.App;
import com.lormetia.translate.ui.dictionary.transcribe.TranscribeActivity;
import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translatf.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Home-screen widgets (J27): the input widget's input button opens the main screen's input deep link; the transcribe
 * widget opens transcription, which asks for the microphone and records once it is granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickStartInputWidgetTest {

    @Test
    public void inputButtonOpensInputDeepLink() {
        Application app = RuntimeEnvironment.getApplication();
        // createWidget registers the provider with this layout and returns the new id; getViewFor
        // then gives the view built for that id, whose clicks fire the widget's pending intents.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(QuickStartInputWidget.class, R.layout.quick_input_widget);
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);

        widget.findViewById(R.id.desktop_widget_input).performClick();
        // Drains posted work so the activity start is recorded before getNextStartedActivity reads
        // it.
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the input button opens nothing", started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // Compared as one whole string, so any change to the scheme, path or query order fails.
        assertEquals("hitranslate://com.lormetia.translate/dictionary?PAGE_TYPE=101&widgetType=module_input", started.getDataString());
    }

    /**
     * Overrides the class-level plain Application so that App's own start-up runs.
     */
    @Test
    @Config(application = App.class)
    public void transcribeWidgetAsksForTheMicrophoneBeforeRecording() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(QuickStartTranscribeWidget.class, R.layout.quick_transcribe_widget);
        // Here the whole widget root is clicked, not a child view.
        shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).performClick();
        ShadowLooper.idleMainLooper();
        TranscribeActivity transcribe = Robolectric.buildActivity(TranscribeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        // the microphone is not yet granted: it is asked for, and nothing records
        ShadowActivity.PermissionsRequest asked = shadowOf(transcribe).getLastRequestedPermission();
        assertNotNull("the microphone is not asked for", asked);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        assertFalse(transcribe.getTranscribeViewModel().isRecording());

        // The test delivers the permission result itself: the grant makes later permission checks
        // pass, and the results array holds PERMISSION_GRANTED once per requested permission, e.g.
        // one entry for a lone RECORD_AUDIO.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        transcribe.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        // waitFor polls up to 600 rounds, idling the looper 25 ms and sleeping 25 ms each, then
        // fails with "timed out".
        waitFor(() -> transcribe.getTranscribeViewModel().isRecording()); // after the stored pair is read
    }

    @Test
    @Config(application = App.class)
    public void addingAWidgetTheLauncherRefusesSaysSo() {
        WidgetsActivity screen = Robolectric.buildActivity(WidgetsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = screen.findViewById(R.id.recycler_list);
        // Without a measure and a layout pass RecyclerView binds no holders, so
        // findViewHolderForAdapterPosition(0) would return null; 1080 by 1920 is a fixed
        // screen-sized box.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // the launcher does not take pinned widgets (Robolectric's default): the user is told
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_add).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.add_widget_fail_tips), ShadowToast.getTextOfLatestToast());
    }
}
