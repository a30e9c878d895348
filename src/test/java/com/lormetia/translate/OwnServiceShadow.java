package com.lormetia.translate;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import com.lormetia.translate.ui.dictionary.transcribe.service.TranscribeService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Delivers the app's own start and bind of its transcription service (TranscribeService) to the real service, as a
 * device's system does: the first start or bind creates it, a start runs its onStartCommand, a bind its onBind and
 * hands the binder to the connection's onServiceConnected, each on the main looper; once it is stopped (stopService)
 * and no connection is bound (unbindService) it is unbound and destroyed, and the next start or bind creates a new
 * one. Robolectric alone only records the calls. The app's other services, which their tests start as the system
 * does, and other apps' components are left to Robolectric, but a stop of one answers true only if it was started
 * since its last stop, as a device's does (Robolectric's answers from its record, which those tests take the starts
 * off). Named in robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class OwnServiceShadow extends ShadowContextImpl {
    private static ServiceController<TranscribeService> running;
    private static Application runningIn;
    private static int startId;
    private static final Set<ServiceConnection> bound = new HashSet<>();
    private static boolean stopped;
    private static final Set<ComponentName> othersStarted = new HashSet<>();
    private static Application othersIn;

    /** Also the start in the foreground, which Robolectric's startForegroundService hands here. */
    @Implementation
    protected ComponentName startService(Intent service) {
        ComponentName started = super.startService(service);
        if (!deliver(service, null)) othersStarted().add(service.getComponent());
        return started;
    }

    @Implementation
    protected boolean bindService(Intent service, ServiceConnection connection, int flags) {
        return deliver(service, connection) || super.bindService(service, connection, flags);
    }

    @Implementation
    protected boolean stopService(Intent service) {
        super.stopService(service); // recorded, as Robolectric does
        if (!ours(service)) return othersStarted().remove(service.getComponent());
        new Handler(Looper.getMainLooper()).post(() -> {
            stopped = true;
            endIfDone();
        });
        return true;
    }

    @Implementation
    protected void unbindService(ServiceConnection connection) {
        if (!bound.contains(connection)) {
            super.unbindService(connection);
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bound.remove(connection) && bound.isEmpty() && running != null) running.unbind();
            endIfDone();
        });
    }

    /** The other services started since their last stop, in this test's application. */
    private static Set<ComponentName> othersStarted() {
        if (othersIn != RuntimeEnvironment.getApplication()) othersStarted.clear();
        othersIn = RuntimeEnvironment.getApplication();
        return othersStarted;
    }

    /** Destroys the running service once it is stopped and nothing is bound to it. */
    private static void endIfDone() {
        if (running == null || runningIn != RuntimeEnvironment.getApplication() || !stopped || !bound.isEmpty()) return;
        running.destroy();
        running = null;
        runningIn = null;
    }

    private static boolean ours(Intent intent) {
        ComponentName component = intent.getComponent();
        return component != null && RuntimeEnvironment.getApplication().getPackageName().equals(component.getPackageName())
                && TranscribeService.class.getName().equals(component.getClassName());
    }

    /** Hands a start (no connection) or a bind of TranscribeService to the real service; false for any other. */
    private static boolean deliver(Intent intent, ServiceConnection connection) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if (!ours(intent)) return false;
        Intent delivered = new Intent(intent);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (runningIn != app) { // its creation runs the looper, so a bind waiting there finds it
                runningIn = app;
                running = Robolectric.buildService(TranscribeService.class, delivered);
                bound.clear();
                stopped = false;
                running.create();
            }
            if (connection == null) {
                stopped = false;
                running.withIntent(delivered).startCommand(0, ++startId);
            } else {
                bound.add(connection);
                IBinder binder = running.get().onBind(delivered);
                connection.onServiceConnected(component, binder);
            }
        });
        return true;
    }
}
