package com.cylerex.overlay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;

import com.cylerex.inner.media.projection.ui.MultiTranslateOverlayActivity;
import com.cylerex.inner.media.projection.ui.MultiViewItem;
import com.cylerex.inner.overlay.service.AccessService;
import com.cylerex.open.global.GlobalTranslateApi;
import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translatf.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Floating ball (J09): switched on in the AI tools tab, the ball lights up over another app; a tap opens its menu,
 * and its page entry reads the app's page through the accessibility service and shows the lines translated by the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingBallPageTranslateTest {

    private static void idle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 20; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /** A line of another app's page, as the accessibility service reads it. */
    static AccessibilityNodeInfo line(String text, int top) {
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
        AccessService service = Robolectric.setupService(AccessService.class);
        Method connected = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service);
        AccessibilityNodeInfo root = line(null, 0);
        root.setClassName("android.widget.FrameLayout");
        shadowOf(root).addChild(line("Hello world", 200));
        shadowOf(root).addChild(line("Good morning", 300));
        AccessibilityWindowInfo window = AccessibilityWindowInfo.obtain();
        shadowOf(window).setType(AccessibilityWindowInfo.TYPE_APPLICATION);
        shadowOf(window).setRoot(root);
        shadowOf(service).setWindows(Collections.singletonList(window));
        shadowOf(service).setRootInActiveWindow(root);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.example.news");
        service.onAccessibilityEvent(event);
        return service;
    }

    /**
     * The page translation as set up at the start, with the app's key: this build leaves the key (a hidden string)
     * blank, and the translation refuses a blank key.
     */
    public static void setUpPageTranslation(Application app) throws InterruptedException {
        for (int i = 0; i < 100 && !GlobalTranslateApi.isInit(); i++) idle(20);
        GlobalTranslateApi.destroy();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                AccessService.Companion.initFullTranslate(app, "key", "secret", false, "en", "es", 5, cont));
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
        for (int i = 0; i < 100 && translations.isEmpty(); i++) {
            idle(50);
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                if (!MultiTranslateOverlayActivity.class.getName().equals(next.getComponent().getClassName())) continue;
                for (MultiViewItem item : next.<MultiViewItem>getParcelableArrayListExtra("nodes")) translations.add(item.getTranslation());
            }
        }
        return translations;
    }

    @Test
    public void tapOnTheBallTranslatesTheOtherAppsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        AccessService service = openOtherAppPage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("hitranslate://com.lormetia.translate/dictionary?PAGE_TYPE=107"))).setup().get();
        setUpPageTranslation(app);
        View tools = main.getSupportFragmentManager().findFragmentByTag("f2").getView();
        if (!FloatingManager.INSTANCE.isFloatingViewAdded()) tools.findViewById(R.id.float_switch).performClick();
        idle(1500);
        FloatingContainer ball = FloatingManager.INSTANCE.getFloatingContainer();
        assertNotNull("no ball on the screen", ball);

        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(600);
        View page = null;
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
            if (page == null) page = window.findViewById(R.id.tv_page_translate);
        }
        assertNotNull("the menu did not open", page);
        page.performClick();
        idle(1000);
        deliverCommands(app, service);
        assertEquals(List.of("[es] Hello world", "[es] Good morning"), shownTranslations(app));
        service.onDestroy();
    }
}
