package com.lormetia.translate.ui.dictionary.transcribe.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import unnamed.ErrorViewHolder;
import unnamed.GrammarBinding;

/** Grammar check (J13): a sentence typed on the grammar page and checked with its button shows one card per mistake the stand-in server finds. */
@RunWith(RobolectricTestRunner.class)
public class GrammarAlertsShownTest {

    @Test
    public void typedSentenceShowsOneCardPerMistake() throws Exception {
        GrammarBinding binding = checkedSentence();
        assertEquals(3, binding.resultViewPage.getAdapter().getItemCount());
        assertEquals(3, binding.tabLayout.getChildCount());
    }

    @Test
    public void ignoringEveryMistakeShowsTheNoErrorsState() throws Exception {
        GrammarBinding binding = checkedSentence();
        RecyclerView pages = (RecyclerView) binding.resultViewPage.getChildAt(0);
        for (int i = 0; i < 3; i++) {
            ErrorViewHolder card = (ErrorViewHolder) pages.findViewHolderForAdapterPosition(binding.resultViewPage.getCurrentItem());
            card.getIgnoreButton().performClick();
            ShadowLooper.idleMainLooper();
        }

        assertEquals(0, binding.resultViewPage.getAdapter().getItemCount());
        assertEquals(View.GONE, binding.resultViewPage.getVisibility());
        assertEquals(View.VISIBLE, binding.emptyState.getVisibility());
    }

    private static GrammarBinding checkedSentence() throws Exception {
        GrammarActivity activity = Robolectric.buildActivity(GrammarActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        GrammarBinding binding = GrammarBinding.bind(fragment.requireView());

        binding.sourceTextInner.setText("yesterday i went to the the market.");
        binding.checkBtn.performClick();
        waitFor(() -> binding.resultViewPage.getVisibility() == View.VISIBLE);
        return binding;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
