package com.cylerex.rate.strategy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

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

/** The rating prompt (J26): a new install is asked once, under the strategy the remote config gives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReviewStrategyTest {

    /** The strategy reads its stored state on the main thread from the settings store, which may answer later. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static boolean permitted(ReviewStrategy strategy) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> strategy.reviewPermission(cont));
    }

    @Test
    public void newInstallIsAskedOnce() throws InterruptedException {
        ScoreStrategyModel config = new ScoreStrategyModel(null, 1, true, "0-24", 0);
        ScoreActionModel actions = new ScoreActionModel("store", "store", "feedback", "feedback", "feedback");
        ReviewStrategy strategy = new ScoreReviewStrategy(RuntimeEnvironment.getApplication(), config, actions);
        settle();

        assertTrue(permitted(strategy));
        assertFalse(permitted(strategy));
    }

    @Test
    public void disabledStrategyNeverAsks() throws InterruptedException {
        ScoreStrategyModel config = new ScoreStrategyModel(null, 1, false, "0-24", 0);
        ScoreActionModel actions = new ScoreActionModel("store", "store", "feedback", "feedback", "feedback");
        ReviewStrategy strategy = new ScoreReviewStrategy(RuntimeEnvironment.getApplication(), config, actions);
        settle();

        assertFalse(permitted(strategy));
    }
}
