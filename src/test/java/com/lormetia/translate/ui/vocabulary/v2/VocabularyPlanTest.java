package com.lormetia.translate.ui.vocabulary.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.lormetia.translate.lockscreen.learn.VocabularyPlanSettingViewModelV2;
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase;
import com.lormetia.translate.ui.vocabulary.bean.LearnTheme;
import com.lormetia.translate.ui.vocabulary.v2.setting.VocabularyPlanSettingV2;
import com.lormetia.translate.ui.vocabulary.v2.study.VocabularyDoQuestionActivityV2;
import com.lormetia.translate.ui.vocabulary.v2.study.VocabularyDoQuestionViewModel;
import com.lormetia.translatf.R;

import java.util.List;
import java.util.stream.Collectors;

import kotlin.Pair;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Vocabulary study (J18): on the plan screen English and the theme "Work" make a plan whose words come from the
 * stand-in server; its first two questions are answered, one right and one wrong, and marked so.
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
        VocabularyPlanSettingV2 screen = Robolectric.buildActivity(VocabularyPlanSettingV2.class).setup().get();
        VocabularyPlanSettingViewModelV2 settings = new ViewModelProvider(screen).get(VocabularyPlanSettingViewModelV2.class);
        screen.findViewById(R.id.vocabulary_next_btn).performClick();
        List<Pair<LearnTheme, ?>> themes = null;
        for (int i = 0; i < 1000 && (themes == null || themes.isEmpty()); i++) {
            idle();
            themes = (List) settings.getThemeItems().getValue();
        }
        int work = 0;
        while (!"work".equals(themes.get(work).getFirst().getKey())) work++;
        settings.selectTheme(work);
        screen.findViewById(R.id.vocabulary_next_btn).performClick();
        for (int i = 0; i < 1000 && !screen.isFinishing(); i++) idle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        VocabularyDoQuestionActivityV2 study = Robolectric.buildActivity(VocabularyDoQuestionActivityV2.class,
                VocabularyDoQuestionActivityV2.Companion.createIntent(screen, 0, 0, false, null, null, false)).setup().get();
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
        assertTrue(found.performClick());
        idle();
    }
}
