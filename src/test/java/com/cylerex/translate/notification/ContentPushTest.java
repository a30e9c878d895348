package com.cylerex.translate.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.lormetia.translate.ui.tool.MMKVCompatKtKt;

import unnamed.AbTestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push (J28), with the App's start and its remote-config defaults: a Firebase message with a title and body is shown once the user turned notifications on. */
@RunWith(RobolectricTestRunner.class)
public class ContentPushTest {

    @Test
    public void titledMessageIsPosted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 1000 && !AbTestHelper.isEnabled(app, "app_local_notify_enable"); i++) Thread.sleep(20); // the App's start reads the defaults in the background
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MMKVCompatKtKt.setKeyNotification(app, true); // the settings page's notification switch
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Word of the day");
        data.putString("gcm.n.body", "serendipity");
        data.putString("deepLink", "hitranslate://com.lormetia.translate/learn");

        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        android.app.NotificationManager system = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = null;
        for (int i = 0; i < 1000 && posted == null; i++) { // posted from a background coroutine
            posted = shadowOf(system).getNotification(10);
            if (posted == null) Thread.sleep(20);
        }
        assertNotNull("the push was not shown", posted);
        assertEquals("Word of the day", shadowOf(posted).getContentTitle().toString());
        assertEquals("serendipity", shadowOf(posted).getContentText().toString());
    }
}
