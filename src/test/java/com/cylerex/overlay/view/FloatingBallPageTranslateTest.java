package com.cylerex.overlay.view;

import static com.lormetia.translate.ui.dictionary.VoiceTranslateTest.idle;
import static com.lormetia.translate.ui.dictionary.VoiceTranslateTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;

import com.cylerex.inner.media.projection.ui.MultiTranslateOverlayActivity;
import com.cylerex.inner.media.projection.ui.MultiViewItem;
import com.cylerex.inner.media.projection.ui.ProjectionPermissionActivity;
import com.cylerex.inner.overlay.service.AccessService;
import com.cylerex.open.global.GlobalTranslateApi;
import com.lormetia.translate.ui.dictionary.transcribe.TranscribeActivity;
import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translatf.R;

import unnamed.FloatingMachine;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Floating ball (J09): switched on in the AI tools tab, the ball lights up over another app; a tap opens its menu,
 * and its page entry reads the app's page through the accessibility service and shows the lines translated by the
 * stand-in server; in look-up mode, chosen on the menu's mode page, a drop asks for the screen capture; its transcribe
 * entry opens the transcribe screen and, behind Home too, closes the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingBallPageTranslateTest {

    /** A line of another app's page, as the accessibility service reads it. */
    public static AccessibilityNodeInfo line(String text, int top) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setPackageName("com.example.news");
        node.setClassName("android.widget.TextView");
        node.setText(text);
        node.setBoundsInScreen(new Rect(40, top, 1000, top + 60));
        node.setVisibleToUser(true);
        return node;
    }

    /** The system connects the accessibility service and the user is on another app's two-line page. */
    public static AccessService openOtherAppPage() throws Exception {
        return openPage(line("Hello world", 200), line("Good morning", 300));
    }

    /** The system connects the accessibility service and the user is on another app's page of these nodes. */
    public static AccessService openPage(AccessibilityNodeInfo... nodes) throws Exception {
        AccessService service = Robolectric.setupService(AccessService.class);
        Method connected = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service);
        AccessibilityNodeInfo root = line(null, 0);
        root.setPackageName(nodes[0].getPackageName());
        root.setClassName("android.widget.FrameLayout");
        for (AccessibilityNodeInfo node : nodes) shadowOf(root).addChild(node);
        AccessibilityWindowInfo window = AccessibilityWindowInfo.obtain();
        shadowOf(window).setType(AccessibilityWindowInfo.TYPE_APPLICATION);
        shadowOf(window).setRoot(root);
        shadowOf(service).setWindows(Collections.singletonList(window));
        shadowOf(service).setRootInActiveWindow(root);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(root.getPackageName());
        service.onAccessibilityEvent(event);
        return service;
    }

    /** The page translation as the app's start sets it up, with the server key the remote config gives. */
    public static void awaitPageTranslationSetUp() throws InterruptedException {
        // isInit reads true before the impl, its callback and languages are set: wait for the languages too
        for (int i = 0; i < 1500 && (!GlobalTranslateApi.isInit() || GlobalTranslateApi.INSTANCE.getSourceLanguage() == null); i++) idle(20);
    }

    /** Hands the service commands Android delivers to the running accessibility service. */
    public static void deliverCommands(Application app, AccessService service) {
        for (Intent command = shadowOf(app).getNextStartedService(); command != null; command = shadowOf(app).getNextStartedService()) {
            if (AccessService.class.getName().equals(command.getComponent().getClassName())) service.onStartCommand(command, 0, 1);
        }
    }

    /** The translated lines handed to the page's translation screen. */
    static List<String> shownTranslations(Application app) throws InterruptedException {
        List<String> translations = new ArrayList<>();
        for (int i = 0; i < 400 && translations.isEmpty(); i++) {
            idle(50);
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                if (!MultiTranslateOverlayActivity.class.getName().equals(next.getComponent().getClassName())) continue;
                for (MultiViewItem item : next.<MultiViewItem>getParcelableArrayListExtra("nodes")) translations.add(item.getTranslation());
            }
        }
        return translations;
    }

    /** An edit field of another app, focused, holding what the user typed. */
    public static AccessibilityNodeInfo field(String packageName, String text, int top) {
        AccessibilityNodeInfo node = line(text, top);
        node.setPackageName(packageName);
        node.setClassName("android.widget.EditText");
        node.setEditable(true);
        node.setFocused(true);
        return node;
    }

    /** The user opens the app on its AI tools tab. */
    static View openToolsTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("hitranslate://com.lormetia.translate/dictionary?PAGE_TYPE=107"))).setup().get();
        awaitPageTranslationSetUp();
        return main.getSupportFragmentManager().findFragmentByTag("f2").getView();
    }

    /** The user switches the ball on in the AI tools tab (granted the overlay) and goes to the other app. */
    public static FloatingContainer switchBallOn() throws InterruptedException {
        ShadowSettings.setCanDrawOverlays(true);
        View tools = openToolsTab();
        if (!FloatingManager.INSTANCE.isFloatingViewAdded()) tools.findViewById(R.id.float_switch).performClick();
        idle(1500);
        FloatingContainer ball = FloatingManager.INSTANCE.getFloatingContainer();
        assertNotNull("no ball on the screen", ball);
        return ball;
    }

    /** The texts of the views with this id in the windows on the screen. */
    static List<String> shownTexts(Application app, int id) {
        List<String> texts = new ArrayList<>();
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
            View view = window.findViewById(id);
            if (view instanceof TextView && window.isAttachedToWindow()) texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /** The user drags the ball from where it stands and drops it at (x, y). */
    static void drag(Application app, AccessService service, FloatingContainer ball, int x, int y) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 60, 60, 0));
        idle(300);
        deliverCommands(app, service);
        idle(300);
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 1500, MotionEvent.ACTION_MOVE, x, y, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 3000, MotionEvent.ACTION_UP, x, y, 0));
        idle(1500);
    }

    /** The user taps the ball. */
    static void tapBall(FloatingContainer ball) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(600);
    }

    /**
     * The user taps the ball: its menu's window. Left alone, the ball rests at the edge after its on-screen time (3 s by
     * default, counted in real time); a tap there only wakes it, so the user taps the resting ball, then taps again.
     */
    public static View openMenu(Application app, FloatingContainer ball) throws InterruptedException {
        idleUntil(() -> FloatingMachine.INSTANCE.currentStateValue() instanceof FloatingMachine.FloatingState.PoweredState.IdleState, 6000);
        assertTrue("the ball did not rest", FloatingMachine.INSTANCE.currentStateValue() instanceof FloatingMachine.FloatingState.PoweredState.IdleState);
        tapBall(ball);
        tapBall(ball);
        View menu = null;
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
            if (window.isAttachedToWindow() && window.findViewById(R.id.floating_menu) != null) menu = window;
        }
        assertNotNull("the menu did not open", menu);
        return menu;
    }

    /** The system's view of the app's process: in front, or behind Home with its recording service. */
    static void importance(Application app, int importance) {
        RunningAppProcessInfo process = new RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = importance;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
    }

    /** Taps a view where it is drawn in its window, once it lies in the window with a size. */
    public static void tap(View view) {
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue("not in its window at " + at[0] + "," + at[1] + " (" + view.getWidth() + "x" + view.getHeight() + ")", view.isShown()
                && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The user switches the ball on once and uses its modes on another app's page: drops it on a line (tap
     * translation) and on a typed field (input translation), in look-up mode, opens its menu for the whole page (after
     * which a tap releases the ball) and its Transcribe, in front and behind Home, then types in a chat (messaging). The
     * ball stays for the process, so one test runs them in turn.
     */
    @Test
    public void ballTranslatesTheOtherAppsPageInEachMode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccessibilityNodeInfo typed = field("com.example.news", "Bonjour le monde", 400);
        AccessService service = openPage(line("Hello world", 200), line("Good morning", 300), typed);
        FloatingContainer ball = switchBallOn();

        // Tap translation: the line under the dropped ball is shown translated beside it.
        drag(app, service, ball, 100, 230);
        assertEquals(List.of("[en] Hello world"), shownTexts(app, R.id.tv_translation));

        // Input translation: the text typed in the field under the ball is replaced by its translation.
        drag(app, service, ball, 100, 430);
        ShadowAccessibilityNodeInfo field = shadowOf(typed);
        assertEquals(AccessibilityNodeInfo.ACTION_SET_TEXT, (int) field.getPerformedActionsWithArgs().get(0).first);
        assertEquals("[en] Bonjour le monde", field.getPerformedActionsWithArgs().get(0).second
                .getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE).toString());

        // Look-up mode, chosen on the mode page of the ball's menu: a drop asks for a capture of the screen to read the
        // word under the ball from, the consent screen first (no frame comes on this host, so the look-up card stays away).
        View menu = openMenu(app, ball);
        tap(menu.findViewById(R.id.tvMode));
        idle(600);
        tap(menu.findViewById(R.id.tvLookup));
        idle(600);
        drag(app, service, ball, 100, 230);
        Intent consent = shadowOf(app).getNextStartedActivity();
        while (consent != null && !ProjectionPermissionActivity.class.getName().equals(consent.getComponent().getClassName())) {
            consent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no screen capture asked for", consent);
        assertEquals(0, consent.getIntExtra("translate_from", -1));

        // Page translation: a tap opens the menu, whose page entry translates every line of the page.
        tap(openMenu(app, ball).findViewById(R.id.tv_page_translate));
        idle(1000);
        deliverCommands(app, service);
        assertEquals(List.of("[en] Hello world", "[en] Good morning", "[en] Bonjour le monde"), shownTranslations(app));
        // A tap on the ball ends the page state; the next opens the menu again, whose mode page goes back to the entries.
        tapBall(ball);
        menu = openMenu(app, ball);
        tap(menu.findViewById(R.id.tvMode));
        idle(600);
        tap(menu.findViewById(R.id.imageBack));
        idle(600);
        assertTrue(menu.findViewById(R.id.tv_page_translate).isShown() && !menu.findViewById(R.id.tvLookup).isShown());
        // Its Transcribe, the microphone and notifications allowed and the app in front, opens the transcribe screen.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(app).clearNextStartedActivities();
        tap(menu.findViewById(R.id.tvTranscribe));
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 3000);
        Intent transcribe = shadowOf(app).getNextStartedActivity();
        assertEquals(TranscribeActivity.class.getName(), transcribe == null ? null : transcribe.getComponent().getClassName());
        // Behind Home (the app's process no longer in front), its Transcribe closes the menu too, after its 200 ms.
        importance(app, RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE);
        menu = openMenu(app, ball);
        tap(menu.findViewById(R.id.tvTranscribe));
        idle(1000);
        assertFalse("the menu stays open", menu.isAttachedToWindow());
        importance(app, RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        service.onDestroy();

        // Messaging: in a chat app, what the user types in the message field is shown translated above it.
        AccessibilityNodeInfo entry = field("com.whatsapp", "", 400);
        entry.setViewIdResourceName("com.whatsapp:id/entry");
        service = openPage(line("Hi there", 200), entry);
        AccessibilityEvent focused = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        shadowOf(focused).setSourceNode(entry);
        service.onAccessibilityEvent(focused);
        entry.setText("see you soon");
        AccessibilityEvent changed = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED);
        shadowOf(changed).setSourceNode(entry);
        service.onAccessibilityEvent(changed);
        idle(3500);
        assertEquals(List.of("[en] see you soon"), shownTexts(app, R.id.translation_text));
        service.onDestroy();

    }

    /** The page's translation screen, recreated as when the screen turns, opens again instead of crashing. */
    @Test
    public void pageTranslationScreenSurvivesRecreation() {
        ArrayList<MultiViewItem> items = new ArrayList<>(List.of(new MultiViewItem("Hello world", "[en] Hello world", 1,
                new Rect(40, 200, 1000, 260), "com.example.news", "en", null)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiTranslateOverlayActivity.class)
                .putParcelableArrayListExtra("nodes", items);
        assertNotNull(Robolectric.buildActivity(MultiTranslateOverlayActivity.class, intent).setup().recreate().get());
    }
}
