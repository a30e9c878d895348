/*
 * Checks when ScoreReviewStrategy lets the rating prompt be shown. Each test builds the strategy
 * from a ScoreStrategyModel and a ScoreActionModel on the Robolectric application. It then runs
 * settle so the state the strategy loads on the main looper is in place, and asks reviewPermission
 * through permitted. The first two tests start from an empty store, while the third seeds HiSPUtil
 * keys before building the strategy and rewrites two of them afterwards.
 */
package com.cylerex.rate.strategy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lormetia.lib.base.utils.HiSPUtil;
import com.lormetia.translate.ui.setting.score.ScoreActionModel;
import com.lormetia.translate.ui.setting.score.ScoreStrategyModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ScoreReviewStrategy;
import unnamed.UtilsNew;

/** The rating prompt (J26): a new install is asked once, under the strategy the remote config gives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReviewStrategyTest {

    /** The strategy reads its stored state on the main thread from the settings store, which may answer later. */
    private static void settle() throws InterruptedException {
        // Fifty rounds of draining the main looper and sleeping 10 ms give at least half a second
        // for work finishing off the main thread to post back and be run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static boolean permitted(ReviewStrategy strategy) throws InterruptedException {
        // Runs the suspend reviewPermission to completion on the calling thread; calls on one
        // strategy share its state, so a later call sees what an earlier one recorded.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> strategy.reviewPermission(cont));
    }

    @Test
    public void newInstallIsAskedOnce() throws InterruptedException {
        ScoreStrategyModel config = new ScoreStrategyModel(null, 1, true, "0-24", 0);
        ScoreActionModel actions = new ScoreActionModel("store", "store", "feedback", "feedback", "feedback");
        ReviewStrategy strategy = new ScoreReviewStrategy(RuntimeEnvironment.getApplication(), config, actions);
        settle();

        // The first request is granted and the second on the same strategy is refused, which is
        // the once-only rule.
        assertTrue(permitted(strategy));
        assertFalse(permitted(strategy));
    }

    @Test
    public void disabledStrategyNeverAsks() throws InterruptedException {
        // Differs from the new-install case only in the third constructor argument, false here,
        // and no request is granted.
        ScoreStrategyModel config = new ScoreStrategyModel(null, 1, false, "0-24", 0);
        ScoreActionModel actions = new ScoreActionModel("store", "store", "feedback", "feedback", "feedback");
        ReviewStrategy strategy = new ScoreReviewStrategy(RuntimeEnvironment.getApplication(), config, actions);
        settle();

        assertFalse(permitted(strategy));
    }

    @Test
    public void badRatingIsAskedAgainOncePerCancel() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The store must be set up before the writes below, which happen before the strategy
        // exists.
        HiSPUtil.INSTANCE.initialize(app, null);
        // Kept at 1 or more, so a version code of 0 in the test environment still differs from the
        // 0 written back below for a new install.
        long lastVersion = Math.max(UtilsNew.INSTANCE.getVersionCode(app), 1L);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> HiSPUtil.INSTANCE.putLongSuspend("key_last_version_code", lastVersion, cont));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> HiSPUtil.INSTANCE.putIntSuspend("key_rate_show_count", 1, cont));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> HiSPUtil.INSTANCE.putStringSuspend("key_rate_result", "rate_result_bad", cont));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> HiSPUtil.INSTANCE.putBooleanSuspend("key_rate_cancel", true, cont));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> HiSPUtil.INSTANCE.putBooleanSuspend("key_rate_cancel_time_reach", true, cont)); // 7 days after the cancel
        ScoreStrategyModel config = new ScoreStrategyModel(null, 0, true, "0-24", 0);
        ScoreActionModel actions = new ScoreActionModel("store", "store", "feedback", "feedback", "feedback");
        ReviewStrategy strategy = new ScoreReviewStrategy(app, config, actions);
        settle();

        boolean first = permitted(strategy);
        boolean second = permitted(strategy);
        // Both answers are taken first and the keys reset before any assertion, so the reset runs
        // even when an assertion fails.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> HiSPUtil.INSTANCE.putLongSuspend("key_last_version_code", 0L, cont)); // back to a new install for the other cases
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> HiSPUtil.INSTANCE.putIntSuspend("key_rate_show_count", 0, cont));
        assertTrue(first);
        assertFalse("asked again without a new cancel", second);
    }
}
