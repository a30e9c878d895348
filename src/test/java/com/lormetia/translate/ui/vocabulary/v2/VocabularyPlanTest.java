package com.lormetia.translate.ui.vocabulary.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.translate.lockscreen.learn.VocabularyPlanSettingViewModelV2;
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase;
import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translate.ui.vocabulary.bean.LearnTheme;
import com.lormetia.translate.ui.vocabulary.v2.setting.VocabularyPlanSettingV2;
import com.lormetia.translate.ui.vocabulary.v2.study.VocabularyDoQuestionActivityV2;
import com.lormetia.translate.ui.vocabulary.v2.study.VocabularyDoQuestionViewModel;
import com.lormetia.translatf.R;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Vocabulary study (J18) from the main screen's Learn tab: the card lists the word books; Start and the theme "Work"
 * make a plan whose words come from the stand-in server, and Continue's first two questions are answered, one right
 * and one wrong, and marked so; a Travel plan made through the card's More is the one Continue then asks.
 */
@RunWith(RobolectricTestRunner.class)
public class VocabularyPlanTest {

    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        Thread.sleep(25);
    }

    /** The app's database is one a process and outlives this test's app: later tests start with no plan. */
    @After
    public void forgetThePlan() throws InterruptedException {
        Thread clear = new Thread(() -> HiDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).clearAllTables());
        clear.start();
        clear.join();
    }

    @Test
    public void planFromTheServerIsStudied() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        main.findViewById(R.id.tab_study_click).performClick();
        // the card lists the word books
        RecyclerView books = main.findViewById(R.id.theme_list);
        List<String> names = List.of();
        for (int i = 0; i < 1000 && names.isEmpty(); i++) {
            idle();
            names = new ArrayList<>();
            for (int k = 0; k < books.getChildCount(); k++) names.add(((TextView) ((ViewGroup) books.getChildAt(k)).getChildAt(0)).getText().toString());
        }
        assertEquals(List.of("My words", "Work"), names); // the bundled book; the server's come once it answered

        makePlan(screen, R.id.vocabulary_start_btn, "work");
        VocabularyDoQuestionActivityV2 study = continueStudy(screen);
        VocabularyDoQuestionViewModel questions = new ViewModelProvider(study).get(VocabularyDoQuestionViewModel.class);
        // the first question asks for "meeting", the second for "deadline"
        answer(study, "meeting");
        answer(study, "meeting");
        List<String> marked = List.of();
        for (int i = 0; i < 1000 && marked.size() < 2; i++) {
            idle();
            marked = questions.studyList().getValue().stream().filter(it -> it.getLeft() && it.getTipType() > 0)
                    .map(it -> it.getTxt() + " " + it.getTipType()).collect(Collectors.toList());
        }
        assertEquals(List.of("meeting 2", "deadline 1"), marked);
        // the sentences' and answers' bubbles stand one below the other
        ViewGroup bubbles = study.findViewById(R.id.recycler_vocabulary);
        for (int i = 1; i < bubbles.getChildCount(); i++) assertTrue(bubbles.getChildAt(i - 1).getBottom() <= bubbles.getChildAt(i).getTop());

        // a Travel plan made through the card's More is the one Continue goes on with
        makePlan(screen, R.id.iv_learning_word_more, "travel");
        answer(continueStudy(screen), "ticket");
    }

    /** Next, back to the languages and next again: the theme step offers the lock-screen words again. */
    @Test
    public void themeStepAfterBackOffersLockScreenWords() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VocabularyPlanSettingV2.class);
        VocabularyPlanSettingV2 plan = Robolectric.buildActivity(VocabularyPlanSettingV2.class, open).setup().get();
        View lockScreenWords = plan.findViewById(R.id.cb_screen_word);
        plan.findViewById(R.id.vocabulary_next_btn).performClick();
        for (int i = 0; i < 1000 && !lockScreenWords.isShown(); i++) idle();
        assertTrue(lockScreenWords.isShown());
        plan.onBackPressed();
        for (int i = 0; i < 1000 && lockScreenWords.isShown(); i++) idle();
        plan.findViewById(R.id.vocabulary_next_btn).performClick();
        for (int i = 0; i < 100 && !lockScreenWords.isShown(); i++) idle();
        assertTrue(lockScreenWords.isShown());
    }

    /** Taps this button of the card, picks the theme of this key on the plan screen it opens, and comes back with the plan made. */
    private static void makePlan(ActivityController<MainActivity> screen, int button, String theme) throws InterruptedException {
        MainActivity main = screen.get();
        main.findViewById(button).performClick();
        ShadowActivity.IntentForResult opened = null;
        for (int i = 0; i < 1000 && opened == null; i++) {
            idle();
            opened = shadowOf(main).getNextStartedActivityForResult();
        }
        screen.pause().stop();
        VocabularyPlanSettingV2 plan = Robolectric.buildActivity(VocabularyPlanSettingV2.class, opened.intent).setup().get();
        plan.findViewById(R.id.vocabulary_next_btn).performClick();
        BannerViewPager<LearnTheme> themes = plan.findViewById(R.id.banner_view);
        for (int i = 0; i < 1000 && (themes.getData() == null || themes.getData().size() < 3); i++) idle();
        int at = 0;
        while (!theme.equals(themes.getData().get(at).getKey())) at++;
        themes.setCurrentItem(at, false); // swiped to it
        // its lock-screen words were fetched, also for a theme that came after the first ones were stored
        VocabularyPlanSettingViewModelV2 model = new ViewModelProvider(plan).get(VocabularyPlanSettingViewModelV2.class);
        assertTrue(model.getThemeItems().getValue().stream().anyMatch(it -> theme.equals(it.getFirst().getKey()) && it.getSecond() != null));
        plan.findViewById(R.id.vocabulary_next_btn).performClick();
        for (int i = 0; i < 1000 && !plan.isFinishing(); i++) idle();
        assertEquals(Activity.RESULT_OK, shadowOf(plan).getResultCode());
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, null);
        screen.start().resume();
        // the card marks the new plan's book
        String name = themes.getData().get(at).getName();
        RecyclerView books = main.findViewById(R.id.theme_list);
        for (int i = 0; i < 1000 && !name.equals(checkedBook(books)); i++) idle();
    }

    /** The name of the word book the card draws as the plan's (not in black). */
    private static String checkedBook(RecyclerView books) {
        for (int k = 0; k < books.getChildCount(); k++) {
            TextView name = (TextView) ((ViewGroup) books.getChildAt(k)).getChildAt(0);
            if (name.getCurrentTextColor() != Color.BLACK) return name.getText().toString();
        }
        return null;
    }

    /** Taps the card's Continue once it shows and opens the study screen it asks for. */
    private static VocabularyDoQuestionActivityV2 continueStudy(ActivityController<MainActivity> screen) throws InterruptedException {
        MainActivity main = screen.get();
        View next = main.findViewById(R.id.today_btn_have_studied_bg);
        for (int i = 0; i < 1000 && !next.isShown(); i++) idle();
        next.performClick();
        Intent study = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(VocabularyDoQuestionActivityV2.class, study).setup().get();
    }

    /** Taps the option of this text once the choice question shows it. */
    private static void answer(Activity study, String option) throws InterruptedException {
        TextView found = null;
        for (int i = 0; i < 1000 && found == null; i++) {
            idle();
            ViewGroup choices = study.findViewById(R.id.option_choice_view);
            for (int k = 0; choices != null && choices.getVisibility() == View.VISIBLE && k < choices.getChildCount(); k++) {
                TextView child = (TextView) choices.getChildAt(k);
                if (child.getText().toString().equals(option) && child.getVisibility() == View.VISIBLE) found = child;
            }
        }
        assertNotNull("no option " + option, found);
        assertTrue(found.performClick());
        idle();
    }
}
