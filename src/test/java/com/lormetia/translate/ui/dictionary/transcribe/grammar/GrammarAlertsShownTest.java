package com.lormetia.translate.ui.dictionary.transcribe.grammar;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lormetia.translate.ui.grammar.bean.AlertsV2;
import com.lormetia.translate.ui.grammar.bean.GrammarNew;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.GrammarBinding;

/**
 * Grammar check (J13): a check result handed to the grammar screen shows one card per mistake.
 * The request itself goes to a fixed host with no setting to move it, so the test starts after it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GrammarAlertsShownTest {

    private static AlertsV2 alert(String title, int begin, int end) {
        AlertsV2 alert = new AlertsV2();
        alert.setTitle(title);
        alert.setHighlightBegin(begin);
        alert.setHighlightEnd(end);
        return alert;
    }

    @Test
    public void oneCardPerMistake() {
        GrammarNew result = new GrammarNew();
        result.setText("She go to school yesterday");
        result.setQuestions(Arrays.asList(alert("Verb form", 4, 6), alert("Tense", 17, 26)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrammarActivity.class)
                .putExtra(GrammarFragment.GRAMMAR_RESULT, result);

        GrammarActivity activity = Robolectric.buildActivity(GrammarActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        GrammarBinding binding = GrammarBinding.bind(fragment.requireView());
        assertEquals(View.VISIBLE, binding.resultViewPage.getVisibility());
        assertEquals(2, binding.resultViewPage.getAdapter().getItemCount());
        assertEquals(2, binding.tabLayout.getChildCount());
    }
}
