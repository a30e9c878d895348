package com.lormetia.translate.lockscreen.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.lormetia.translate.ui.dictionary.favorites.room.ChoiceQuestion;
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlanProgress;
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyQuestion;

import java.util.Arrays;
import java.util.Collections;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Vocabulary study (J18): the day's words come up unstudied first, then studied ones for review, then none. */
@RunWith(RobolectricTestRunner.class)
public class VocabularyStudyTest {

    private static <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    private static long addChoice(Context context, String word) throws InterruptedException {
        ChoiceQuestion choice = new ChoiceQuestion(0, "def of " + word, Arrays.asList(word, "x"), "I like " + word, null, null, word, "en");
        long choiceId = run((s, k) -> VocabularyQuestionKt.insertChoiceQuestion(choice, context, k));
        VocabularyQuestion question = new VocabularyQuestion(0, 1, 2, choiceId);
        return run((s, k) -> VocabularyQuestionKt.insertVocabularyQuestion(question, context, k));
    }

    @Test
    public void studyThenReviewThenDone() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        long apple = addChoice(context, "apple");
        long pear = addChoice(context, "pear");
        VocabularyPlanProgress day = new VocabularyPlanProgress(0, 1, 0, Arrays.asList(apple, pear),
                Collections.singletonList(apple), Collections.emptyList(), Collections.emptyList(), null);

        VocabularyQuestion next = run((s, k) -> VocabularyQuestionKt.pickNextQuestion(day, context, false, null, k));
        assertEquals(pear, next.getId());
        assertEquals("pear", run((s, k) -> VocabularyQuestionKt.getQuestionAnswer(next, context, k)));

        VocabularyQuestion review = run((s, k) -> VocabularyQuestionKt.pickNextQuestion(day, context, true, null, k));
        assertEquals(apple, review.getId());

        day.setReviewedWord(Collections.singletonList(apple));
        assertNull(run((s, k) -> VocabularyQuestionKt.pickNextQuestion(day, context, true, null, k)));
    }
}
