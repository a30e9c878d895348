/*
 * Runs TranslateModelHelper's restore against a freshly initialized preference store and checks
 * what the current model id becomes, first with and then without a subscription.
 */
package com.lormetia.translate.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lormetia.lib.base.utils.HiSPUtil;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** AI model choice (J02): a chosen AI model is kept for subscribers only; offline mode is refused until its pack is ready. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelChoiceTest {

    private static void restore(boolean vip) throws InterruptedException {
        // runBlocking turns the suspend restore into a blocking call, so the test thread waits
        // until the stored id has been rewritten.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> TranslateModelHelper.INSTANCE.restoreCurrentModelId(vip, k));
    }

    @Test
    public void aiModelNeedsSubscriptionAndOfflineNeedsItsPack() throws InterruptedException {
        // The preference store is set up before any model id is written, since the helper's get
        // and set calls go through it.
        HiSPUtil.INSTANCE.initialize(RuntimeEnvironment.getApplication(), null);
        TranslateModelHelper models = TranslateModelHelper.INSTANCE;

        models.setCurrentModelId("4");
        restore(true);
        assertEquals("4", models.getCurrentModelId());
        restore(false);
        // Restoring without a subscription replaces the kept "4" with "0".
        assertEquals("0", models.getCurrentModelId());

        models.setOfflineEnabled(true);
        // No offline pack is prepared here, so setting "-1" is not kept and the id stays "0" even
        // with offline mode on.
        models.setCurrentModelId("-1");
        assertEquals("0", models.getCurrentModelId());
    }
}
