package com.cylerex.livecaption.inner.float_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerex.livecaption.open.LiveCaptionActivity;
import com.cylerex.livecaption.open.LiveCaptionPermissionActivity;
import com.cylerex.livecaption.open.LiveCaptionService;
import com.cylerex.overlay.view.FloatingManager;
import com.lormetia.translate.R;
import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translate.ui.dictionary.VoiceTranslateTest;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Live caption (J11): the floating ball (switched on in the AI tools tab) offers captions in its menu; they ask for
 * the microphone and the screen capture, and while the phone plays speech the caption window shows each sentence
 * the recognition stand-in hears, in the caption's target language; its Background transparency setting lets the
 * screen show through; a tap on the caption's notification, the ball's switch turned off or closing the window ends
 * the caption.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCaptionTextTest {

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The caption window: the window with the caption's text area (its title bar hides 3 s after the last touch). */
    private static View captionWindow() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            if (windows.getRootView(name).findViewById(R.id.view_root) != null) return windows.getRootView(name);
        }
        return null;
    }

    /** A view of the caption window's title bar; a tap on the window shows the bar when it has hidden. */
    private static View titleBar(int id) throws InterruptedException {
        View window = captionWindow();
        if (window.findViewById(id) == null) {
            View nail = window.findViewById(R.id.view_nail_touch);
            View touched = nail != null ? nail : window.findViewById(R.id.view_root);
            long now = SystemClock.uptimeMillis();
            touched.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            touched.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
            waitFor(() -> window.findViewById(id) != null);
        }
        return window.findViewById(id);
    }

    /** The rows of the caption's settings window, once it shows. */
    private static RecyclerView configRows() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            if (windows.getRootView(name).findViewById(R.id.close_view) != null) return windows.getRootView(name).findViewById(R.id.recycler_view);
        }
        return null;
    }

    /** The colour of a ground (a window's background). */
    private static int ground(Drawable drawable) {
        return drawable instanceof GradientDrawable ? ((GradientDrawable) drawable).getColor().getDefaultColor() : 0;
    }

    /** The caption entry of the ball's menu, once the menu shows. */
    private static View menuCaption(Application app) {
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
            View caption = window.findViewById(R.id.tvCaption);
            if (caption != null && caption.isShown()) return caption;
        }
        return null;
    }

    /** Picks a language in the list that a view of the caption window opens; the caption service gets the change. */
    private static void pick(Application app, ServiceController<LiveCaptionService> service, int view, String name) throws Exception {
        titleBar(view).performClick();
        waitFor(() -> languageRow(name) != null);
        languageRow(name).performClick();
        waitFor(() -> Shadows.shadowOf(app).peekNextStartedService() != null);
        service.withIntent(Shadows.shadowOf(app).getNextStartedService()).startCommand(0, 2);
    }

    /** The row of a language in the caption's language list, once the list shows, found through its search field. */
    private static View languageRow(String name) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String root : windows.getViewRootNames()) {
            RecyclerView rows = windows.getRootView(root).findViewById(R.id.rv_language);
            if (rows == null || !rows.isShown()) continue;
            EditText search = windows.getRootView(root).findViewById(R.id.et_search);
            if (!search.getText().toString().equals(name)) search.setText(name);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (((TextView) rows.getChildAt(i)).getText().toString().equals(name)) return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Starts captions from the ball's menu, the user allowing the capture, until their window shows; their service. */
    private static ServiceController<LiveCaptionService> start(Application app, Activity main) throws Exception {
        waitFor(() -> FloatingManager.INSTANCE.getFloatingContainer() != null && !FloatingManager.INSTANCE.isCaptionState());
        View ball = FloatingManager.INSTANCE.getFloatingContainer();
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> menuCaption(app) != null);
        Shadows.shadowOf(main).clearNextStartedActivities();
        menuCaption(app).performClick();
        waitFor(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Intent asked = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(LiveCaptionPermissionActivity.class.getName(), asked.getComponent().getClassName());
        Activity permission = Robolectric.buildActivity(LiveCaptionPermissionActivity.class, asked).setup().get();
        Activity caption = Robolectric.buildActivity(LiveCaptionActivity.class,
                Shadows.shadowOf(permission).getNextStartedActivity()).setup().get();
        Intent consent = Shadows.shadowOf(caption).peekNextStartedActivity();
        Shadows.shadowOf(caption).receiveResult(consent, Activity.RESULT_OK, new Intent()); // the user allows the capture
        ServiceController<LiveCaptionService> service =
                Robolectric.buildService(LiveCaptionService.class, Shadows.shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> captionWindow() != null);
        return service;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void playedSpeechIsCaptionedInTheTargetLanguage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(true);
        VoiceTranslateTest.feedMicrophone(false); // the phone plays nothing yet

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("hitranslate://com.lormetia.translate/dictionary?PAGE_TYPE=107"))).setup().get();
        View tools = main.getSupportFragmentManager().findFragmentByTag("f2").getView();
        if (!FloatingManager.INSTANCE.isFloatingViewAdded()) tools.findViewById(R.id.float_switch).performClick();
        ServiceController<LiveCaptionService> service = start(app, main);
        // the caption's languages, from its window: Spanish to show, English heard
        pick(app, service, R.id.lc_language2_tv, "Spanish");
        pick(app, service, R.id.lc_language_tv, "English");

        VoiceTranslateTest.feedMicrophone(true); // the phone plays "hello world", then quiet
        waitFor(() -> find(captionWindow(), "hola Mundo") != null);
        // the caption window shows the translation alone, not the words heard
        View window = captionWindow();
        assertTrue(find(window, "hola Mundo") != null && find(window, "hello world") == null);

        // its settings: Background transparency on, and the window lets the screen show through
        titleBar(R.id.iv_config).performClick();
        waitFor(() -> configRows() != null && configRows().getChildCount() == 2);
        configRows().getChildAt(1).findViewById(R.id.switchView).performClick();
        configRows().getRootView().findViewById(R.id.close_view).performClick();
        int seeThrough = ground(app.getDrawable(R.drawable.lc_float_layout_trans_bg));
        waitFor(() -> ground(window.findViewById(R.id.view_root).getBackground()) == seeThrough);
        assertEquals(seeThrough, ground(window.findViewById(R.id.view_root).getBackground()));

        // a tap on the captions' notification ends them: their window goes and their service stops
        Shadows.shadowOf(service.get()).getLastForegroundNotification().contentIntent.send();
        service.withIntent(Shadows.shadowOf(app).getNextStartedService()).startCommand(0, 3);
        waitFor(() -> captionWindow() == null);
        assertFalse(captionWindow() != null);
        assertEquals(LiveCaptionService.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // the ball's switch turned off (confirmed) while captions show ends them, and the ball stays off until it is on again
        start(app, main);
        tools.findViewById(R.id.float_switch).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        waitFor(() -> captionWindow() == null);
        VoiceTranslateTest.idle(1000);
        assertFalse(captionWindow() != null || FloatingManager.INSTANCE.isFloatingViewAdded());
        assertEquals(LiveCaptionService.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
        tools.findViewById(R.id.float_switch).performClick();

        // a new start from the ball captions again, and its Close ends them
        start(app, main);
        waitFor(() -> find(captionWindow(), "hola Mundo") != null);
        assertTrue(find(captionWindow(), "hola Mundo") != null);
        titleBar(R.id.lc_cancel).performClick();
        waitFor(() -> captionWindow() == null);
        assertFalse(captionWindow() != null);
        assertEquals(LiveCaptionService.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
