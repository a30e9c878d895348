/*
 * Holds one settable, process-wide SubscriptionCallbacks reference through which callers reach
 * purchase, dialog, subscription-status, refresh and analytics operations. Beyond that reference,
 * the registry keeps only a singleton INSTANCE, created when the class loads, and a constant retry
 * count.
 */
package com.lormetia.subscription.manager;

import android.app.Activity;
import android.app.Dialog;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class SubscriptionRegistry {
    /**
     * This field is public and non-final, so it can be assigned directly or through setBridge. It
     * stays null until something assigns it, and reads and writes are unsynchronized.
     */
    public static SubscriptionRegistry.SubscriptionCallbacks bridge;
    public static final SubscriptionRegistry INSTANCE;
    public static final int maxRetries = 8;

    public static SubscriptionRegistry.SubscriptionCallbacks getBridge() {
        return bridge;
    }

    public static void setBridge(SubscriptionRegistry.SubscriptionCallbacks value) {
        bridge = value;
    }

    /**
     * Callback surface the registry exposes; the Kotlin function types take callbacks whose return
     * value is Unit.
     */
    public interface SubscriptionCallbacks {

        void launchPurchase(Activity activity, Function0<Unit> onSuccess);

        void showSecurityDialog(Activity activity, Function1<? super Dialog, Unit> onDialogReady);

        boolean isSubscribed();

        boolean isPremium();

        boolean isTrialActive();

        boolean isLoggedIn();

        void refresh();

        void logEvent(String event, HashMap<String, String> params);

        /**
         * Delegates with a null map, so implementations of the two-argument form must accept null
         * params.
         */
        default void logEvent(String event) {
            logEvent(event, null);
        }

        void trackScreen(String screen);

        // Calls logEvent, passing null for params when bit 2 of mask is set
        static void logEvent$default(
                SubscriptionCallbacks callbacks,
                String event,
                HashMap params,
                int mask,
                Object superCallMarker) {
            // A non-null marker makes the call throw before anything is logged.
            if (superCallMarker != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: logEvent");
            } else {
                // Example: with mask 3 the 2 flag is set, so any passed map is discarded and null
                // is sent; with mask 1 the caller's params are kept.
                if ((mask & 2) != 0) {
                    params = null;
                }
                callbacks.logEvent(event, params);
            }
        }

    }

    static {
        SubscriptionRegistry registry = new SubscriptionRegistry();
        INSTANCE = registry;
    }

}
