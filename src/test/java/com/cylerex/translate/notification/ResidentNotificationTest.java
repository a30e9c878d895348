/*
 * Drives the app's NotificationManager through switches stored in HiSPUtil and then through the
 * posted notification's own switch. The stored "key_notification" value decides whether
 * showNotification posts anything under id 10000. Once it is posted, tapSwitch inflates that
 * notification's current layout, taps its switch and returns the Intent it starts. Each Intent is
 * then launched as MainActivity, and idleUntil waits for FloatingManager to add or remove the
 * ball, so the order is store, post, tap, launch, wait.
 */
package com.cylerex.translate.notification;

import static com.lormetia.translate.ui.dictionary.VoiceTranslateTest.idle;
import static com.lormetia.translate.ui.dictionary.VoiceTranslateTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.cylerex.overlay.view.FloatingManager;
import com.lormetia.lib.base.utils.HiSPUtil;
import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translatf.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/** Notifications (J28): the resident tool notification is posted only when the user turned it on, and its switch turns the ball on and off. */
@RunWith(RobolectricTestRunner.class)
public class ResidentNotificationTest {

    @Test
    public void postedWhenEnabledAndSwitchOpensFloatingLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Set up before any stored value is written or read.
        HiSPUtil.INSTANCE.initialize(app, null);
        android.app.NotificationManager system = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationManager notifications = new NotificationManager(app);

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> HiSPUtil.INSTANCE.putBooleanSuspend("key_notification", false, cont));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> notifications.showNotification(true, cont));
        // With the stored switch off, nothing may be posted under id 10000 even though
        // showNotification was called.
        assertNull("posted although the user turned it off", shadowOf(system).getNotification(10000));

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> HiSPUtil.INSTANCE.putBooleanSuspend("key_notification", true, cont));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> notifications.showNotification(false, cont));
        Notification posted = shadowOf(system).getNotification(10000);
        assertNotNull("the resident notification was not posted", posted);
        // The resident notification must carry the ongoing flag, tested as one bit of its flags.
        assertTrue((posted.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // the user has turned the ball off: the switch opens the floating tab, which turns it on (the overlay granted)
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> HiSPUtil.INSTANCE.putBooleanSuspend("_KEY_OPEN_FLOAT_SETTING", false, cont));
        ShadowSettings.setCanDrawOverlays(true);
        Intent started = tapSwitch(app, system);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("hitranslate://com.lormetia.translate/notification/floating/true", started.getDataString());
        // tapSwitch only records the started Intent; building MainActivity with it is what carries
        // out the link.
        Robolectric.buildActivity(MainActivity.class, started).setup();
        idleUntil(FloatingManager.INSTANCE::isFloatingViewAdded, 5000);
        assertTrue("the switch did not turn the ball on", FloatingManager.INSTANCE.isFloatingViewAdded());

        // the notification now tells the ball is on: its switch turns it off
        started = tapSwitch(app, system);
        // The link now ends in false, showing that the notification under id 10000 was reposted
        // once the ball was on.
        assertEquals("hitranslate://com.lormetia.translate/notification/floating/false", started.getDataString());
        Robolectric.buildActivity(MainActivity.class, started).setup();
        idleUntil(() -> !FloatingManager.INSTANCE.isFloatingViewAdded(), 5000);
        assertFalse("the switch did not turn the ball off", FloatingManager.INSTANCE.isFloatingViewAdded());

        // off stays off: a few seconds on, no ball, and the notification's switch still turns it on
        idle(3000);
        // Checked after idling, so any delayed work that might add the ball again has had its
        // turn.
        assertFalse("the ball came back after Off", FloatingManager.INSTANCE.isFloatingViewAdded());
        started = tapSwitch(app, system);
        assertEquals("hitranslate://com.lormetia.translate/notification/floating/true", started.getDataString());
        Robolectric.buildActivity(MainActivity.class, started).setup();
        idleUntil(FloatingManager.INSTANCE::isFloatingViewAdded, 5000);
        assertTrue("the switch did not turn the ball on again", FloatingManager.INSTANCE.isFloatingViewAdded());
    }

    /** Taps the switch of the resident notification as it is posted now: the screen it opens. */
    private static Intent tapSwitch(Application app, android.app.NotificationManager system) {
        // Applying the RemoteViews into a new FrameLayout gives a real view tree whose switch can
        // be clicked; it is read afresh on each call, so it reflects the latest repost.
        View content = shadowOf(system).getNotification(10000).contentView.apply(app, new FrameLayout(app));
        content.findViewById(R.id.iv_sw).performClick();
        // Idling lets the launch from the click be recorded before it is read.
        ShadowLooper.idleMainLooper();
        // Reading takes the Intent off the queue, so each tap returns only what that tap started.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the switch opens nothing", started);
        return started;
    }
}
