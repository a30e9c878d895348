/*
 * Each test plays an outside app: bind() waits for page-translation setup, binds
 * FullTranslateService with a caller package in the intent and uses the returned binder directly,
 * and the test then calls startFullTranslate() and watches what follows. Results are read from the
 * codes sent to the static GlobalTranslateApi callback, the translation store, and the activities
 * and services the shadow application records as started. The work runs asynchronously on the main
 * looper, so the first two tests poll with sleeps and looper idling before asserting.
 */
package com.cylerex.inner.overlay.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cylerex.inner.media.projection.MediaProjectionService;
import com.cylerex.inner.media.projection.ui.ProjectionPermissionActivity;
import com.cylerex.inner.overlay.service.AccessService;
import com.cylerex.open.global.GlobalTranslateApi;
import com.cylerex.overlay.view.FloatingBallPageTranslateTest;
import com.cylerex.translate.TranslationStoreKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import unnamed.IFullTranslateService;

/**
 * Page translation (J10): another app binds the full-translate service and starts a translation; with the
 * accessibility service running the page's lines are translated by the stand-in server and the host hears the end;
 * with none, the screen-capture consent screen opens, and the user's grant starts the projection service; without
 * the overlay permission the host hears why.
 */
@RunWith(RobolectricTestRunner.class)
public class FullTranslateStartTest {

    /** The app's start sets the page translation up with the server key the remote config gives; then a caller binds the service. */
    private static IFullTranslateService bind(Application app) throws InterruptedException {
        FloatingBallPageTranslateTest.awaitPageTranslationSetUp();
        FullTranslateService service = Robolectric.setupService(FullTranslateService.class);
        // The cast works only because onBind hands back an object that implements
        // IFullTranslateService itself, not a binder proxy.
        return (IFullTranslateService) service.onBind(new Intent().putExtra("referrener", "com.example.caller"));
    }

    @Test
    public void boundCallerHasTheOtherAppsPageTranslated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        AccessService page = FloatingBallPageTranslateTest.openOtherAppPage();
        IFullTranslateService api = bind(app);
        List<Integer> codes = new ArrayList<>();
        GlobalTranslateApi.setCallback((code, msg) -> codes.add(code));

        assertTrue(api.startFullTranslate());
        for (String line : new String[] {"Hello world", "Good morning"}) {
            Object stored = null;
            // Polls at most 500 times at 20 ms each, about 10 s. Each pass idles the main looper,
            // delivers queued accessibility commands to the page and reads the store, stopping as
            // soon as a translation is stored.
            for (int i = 0; i < 500 && stored == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                FloatingBallPageTranslateTest.deliverCommands(app, page);
                // readTranslation is a suspend function, so runBlocking supplies its continuation
                // and returns its result synchronously.
                stored = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                        TranslationStoreKt.readTranslation(app, "auto", "en", line, null, cont));
            }
            // The expected value is the line with its language tag, e.g. "Hello world" must be
            // stored as "[en] Hello world".
            assertEquals("[en] " + line, stored);
        }
        // Only checks that code 100 arrived at some point, not its position or how often.
        assertTrue(codes.contains(100));
        page.onDestroy();
    }

    @Test
    public void boundCallerStartsScreenCapture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        IFullTranslateService api = bind(app);
        assertTrue(api.startFullTranslate());

        Intent next = null;
        // The same bounded poll, waiting for the first activity the application starts.
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no screen opened", next);
        assertEquals(ProjectionPermissionActivity.class.getName(), next.getComponent().getClassName());

        // The user grants the capture: the projection service starts with the grant.
        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION);
        ProjectionPermissionActivity consent = Robolectric.buildActivity(ProjectionPermissionActivity.class, next).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(consent).getNextStartedActivityForResult();
        Intent grant = new Intent("grant");
        shadowOf(consent).receiveResult(capture.intent, Activity.RESULT_OK, grant);
        // The grant's result code must reach the service intact: RESULT_OK is -1, so the extra's
        // default of 0 would fail the last assertion.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MediaProjectionService.class.getName(), started.getComponent().getClassName());
        assertEquals("action_start_media_projection", started.getAction());
        assertEquals(Activity.RESULT_OK, started.getIntExtra("result_code", 0));
    }

    @Test
    public void withoutOverlayPermissionTheHostHearsWhyAndNothingOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The overlay permission is left at its default here, so it is off.
        IFullTranslateService api = bind(app);
        List<Integer> codes = new ArrayList<>();
        GlobalTranslateApi.setCallback((code, msg) -> codes.add(code));

        // startFullTranslate still returns true when the permission is missing; the refusal shows
        // up only in the callback codes.
        assertTrue(api.startFullTranslate());
        // The codes are compared as an exact ordered list with no looper idling first, so both
        // must be sent synchronously inside startFullTranslate: -100 before 100.
        assertEquals(Arrays.asList(-100, 100), codes);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
