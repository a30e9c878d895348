/*
 * Drives vocabulary study end to end with the server setting pointed at a port where nothing
 * listens, so the plan and the first question come only from bundled data. The test opens the
 * study tab on MainActivity, starts the plan screen, picks the first language row and the second
 * of three themes, and checks the plan saved in the database. It then returns to the tab and opens
 * the question screen. Every wait goes through await, and texts gathers the visible strings for
 * the final check.
 */
package com.lormetia.translate.lockscreen.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan;
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper;
import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translate.ui.vocabulary.v2.setting.VocabularyPlanSettingV2;
import com.lormetia.translate.ui.vocabulary.v2.study.VocabularyDoQuestionActivityV2;
import com.lormetia.translatf.R;
import com.zhpan.bannerview.BannerViewPager;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.RoomDatabaseHolder;

/**
 * Vocabulary study (J18) on a Spanish device with no server: tab 3 → Start → the language → the second theme → Start
 * makes the plan from the bundled themes and questions, and Continue shows the day's first question with its options.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class VocabularyStudyTest {

    /**
     * Polls up to 200 times, about ten seconds of looper time plus five of real sleep. Each round
     * runs the main-looper tasks due within the next 50 ms and then asks the supplier. Any
     * non-null value other than Boolean.FALSE counts as found and is returned, so a supplier may
     * return either an object or a boolean condition. After the last round it fails with "no "
     * plus the description, for example "no themes".
     */
    private static <T> T await(String what, Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // the screens' delayed steps come due too
            T value = found.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(25);
        }
        throw new AssertionError("no " + what);
    }

    /**
     * Walks the view tree depth-first and adds the text of every visible, non-empty TextView to
     * out, in child order. A view that is not VISIBLE is skipped together with its whole subtree.
     * Buttons and other TextView subclasses are collected as well.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void planFromThePlanScreenShowsItsFirstQuestion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The current server setting is saved here so the finally block can put it back.
        String server = System.getProperty(standin.StandInServer.SETTING);
        // Binding to port 0 lets the system pick a free port, and closing the socket leaves that
        // port with no listener.
        try (ServerSocket closed = new ServerSocket(0)) { // an address where no server answers
            System.setProperty(standin.StandInServer.SETTING, "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        // Re-initialised after the property change, as is done again in finally once the setting
        // is restored.
        DictRequestHelper.INSTANCE.init(app);
        try {
            ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = screen.get();
            main.findViewById(R.id.tab_study_click).performClick();
            // Start takes clicks once the tab has read that there is no plan yet
            Intent planIntent = await("plan screen", () -> {
                // The click is repeated on every poll: until the tab is ready, nothing is started,
                // this returns null, and await tries again.
                main.findViewById(R.id.vocabulary_start_btn).performClick();
                return shadowOf(main).getNextStartedActivityForResult();
            }).intent;
            VocabularyPlanSettingV2 plan = Robolectric.buildActivity(VocabularyPlanSettingV2.class, planIntent).setup().get();

            RecyclerView languages = plan.findViewById(R.id.from_language_list);
            TextView spanish = await("Spanish", () -> {
                RecyclerView.ViewHolder row = languages.findViewHolderForAdapterPosition(0);
                // Row 0 counts only once its text reads "español", the name under the es
                // qualifier; the row's itemView is itself the TextView.
                return row != null && "español".equals(((TextView) row.itemView).getText().toString()) ? (TextView) row.itemView : null;
            });
            spanish.performClick();
            plan.findViewById(R.id.vocabulary_next_btn).performClick();
            BannerViewPager<?> themes = plan.findViewById(R.id.banner_view);
            // The supplier returns a Boolean, so await keeps polling until the banner holds
            // exactly three themes; moving to index 1 before that would act on an empty pager.
            await("themes", () -> themes.getData() != null && themes.getData().size() == 3);
            themes.setCurrentItem(1, false); // swiped to the second theme
            plan.findViewById(R.id.vocabulary_next_btn).performClick();
            // await takes this method reference as a boolean supplier; the database is read only
            // once the plan screen is finishing.
            await("plan", plan::isFinishing);
            // runBlocking calls the suspending getLatestPlan with its continuation k and returns
            // the result on this thread.
            VocabularyPlan made = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (s, k) -> RoomDatabaseHolder.INSTANCE.getConfigProvider().getLatestPlan(k));
            // The theme at index 1 is expected to be stored by its key "travel" with the Spanish
            // name "Viajes", under source language "es".
            assertEquals(Arrays.asList("es", "travel", "Viajes"), Arrays.asList(made.getFromLanguage(), made.getThemeKey(), made.getThemeName()));

            screen.pause().resume(); // back on tab 3
            // isShown is true only when the view and all of its ancestors are visible.
            await("continue button", () -> main.findViewById(R.id.today_btn_have_studied_bg).isShown());
            main.findViewById(R.id.today_btn_have_studied_bg).performClick();
            // The started activity is read straight after the click, with no wait, so the button
            // must start it synchronously.
            Intent study = shadowOf(main).getNextStartedActivity();
            assertEquals(VocabularyDoQuestionActivityV2.class.getName(), study.getComponent().getClassName());
            Activity questions = Robolectric.buildActivity(VocabularyDoQuestionActivityV2.class, study).setup().get();
            // Returns the option view or null, so this waits until the question layout contains
            // it.
            await("options", () -> questions.findViewById(R.id.option_choice_view));
            List<String> shown = new ArrayList<>();
            texts(questions.getWindow().getDecorView(), shown);
            // The collected list is the failure message, so a missing question or option shows
            // every text that was visible.
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList("She works in an _____ downtown.", "office", "meeting", "ticket", "airport")));
        } finally {
            System.setProperty(standin.StandInServer.SETTING, server);
            DictRequestHelper.INSTANCE.init(app);
        }
    }
}
