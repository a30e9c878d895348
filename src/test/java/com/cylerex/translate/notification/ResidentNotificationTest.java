package com.cylerex.translate.notification;

import static org.junit.Assert.assertEquals;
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

import com.lormetia.lib.base.utils.HiSPUtil;
import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translatf.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Notifications (J28): the resident tool notification is posted only when the user turned it on, and its switch opens the floating tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResidentNotificationTest {

    @Test
    public void postedWhenEnabledAndSwitchOpensFloatingLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        HiSPUtil.INSTANCE.initialize(app, null);
        android.app.NotificationManager system = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationManager notifications = new NotificationManager(app);

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> HiSPUtil.INSTANCE.putBooleanSuspend("key_notification", false, cont));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> notifications.showNotification(true, cont));
        assertNull("posted although the user turned it off", shadowOf(system).getNotification(10000));

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> HiSPUtil.INSTANCE.putBooleanSuspend("key_notification", true, cont));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> notifications.showNotification(true, cont));
        Notification posted = shadowOf(system).getNotification(10000);
        assertNotNull("the resident notification was not posted", posted);
        assertTrue((posted.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        View content = posted.contentView.apply(app, new FrameLayout(app));
        content.findViewById(R.id.iv_sw).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the switch opens nothing", started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("hitranslate://com.lormetia.translate/notification/floating/false", started.getDataString());
    }
}
