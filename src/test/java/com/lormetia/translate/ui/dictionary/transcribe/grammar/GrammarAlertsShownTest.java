/*
 * Exercises the grammar page and its result adapter under Robolectric. checkedSentence opens
 * GrammarActivity, types a sentence into the first fragment's view, presses check and waits until
 * the result pager shows. Two tests then count cards and tabs, or ignore each card in turn until
 * the empty state shows. Two more build GrammarResultAdapter2 directly and bind view holders by
 * hand, checking that rebinding resets the accept button and that accepting overlapping alerts in
 * turn edits the text once.
 */
package com.lormetia.translate.ui.dictionary.transcribe.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import com.lormetia.translate.ui.grammar.bean.AlertsV2;

import unnamed.ErrorViewHolder;
import unnamed.GrammarBinding;

/** Grammar check (J13): a sentence typed on the grammar page and checked with its button shows one card per mistake the stand-in server finds. */
@RunWith(RobolectricTestRunner.class)
public class GrammarAlertsShownTest {

    @Test
    public void typedSentenceShowsOneCardPerMistake() throws Exception {
        GrammarBinding binding = checkedSentence();
        // Pager items and tab children both follow the checked alerts, so each must be three.
        assertEquals(3, binding.resultViewPage.getAdapter().getItemCount());
        assertEquals(3, binding.tabLayout.getChildCount());
    }

    @Test
    public void ignoringEveryMistakeShowsTheNoErrorsState() throws Exception {
        GrammarBinding binding = checkedSentence();
        // ViewPager2's first child is its internal RecyclerView, which holds the card view
        // holders.
        RecyclerView pages = (RecyclerView) binding.resultViewPage.getChildAt(0);
        for (int i = 0; i < 3; i++) {
            // The current card is looked up again each round because ignoring one removes it and
            // the pager moves to another.
            ErrorViewHolder card = (ErrorViewHolder) pages.findViewHolderForAdapterPosition(binding.resultViewPage.getCurrentItem());
            card.getIgnoreButton().performClick();
            // Idling lets the removal reach the adapter before the next card is fetched.
            ShadowLooper.idleMainLooper();
        }

        assertEquals(0, binding.resultViewPage.getAdapter().getItemCount());
        assertEquals(View.GONE, binding.resultViewPage.getVisibility());
        assertEquals(View.VISIBLE, binding.emptyState.getVisibility());
    }

    @Test
    public void cardReboundToAlertWithoutSuggestionHidesAccept() {
        GrammarResultAdapter2 adapter = new GrammarResultAdapter2();
        // Only the first alert carries a replacement text, the one its accept button would apply.
        adapter.updateAlerts(Arrays.asList(new AlertsV2("Spelling", null, "the", null, 0, 3, 1, null, null, 0),
                new AlertsV2("Style", null, null, null, 4, 7, 2, null, null, 1)));
        ErrorViewHolder card = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(card, 0);
        // Rebinding the same holder to the alert without a replacement checks that the accept
        // button shown for the first alert is hidden again rather than left visible.
        adapter.onBindViewHolder(card, 1);
        assertEquals(View.GONE, card.getAcceptButton().getVisibility());
    }

    @Test
    public void acceptingOverlappingMistakesInTurnKeepsTheText() {
        GrammarResultAdapter2 adapter = new GrammarResultAdapter2();
        adapter.setText("abcdefghij");
        adapter.updateAlerts(Arrays.asList(new AlertsV2("Wording", null, "x", null, 2, 8, 1, null, null, 0),
                new AlertsV2("Wording", null, "y", null, 3, 6, 2, null, null, 1)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ErrorViewHolder first = adapter.onCreateViewHolder(parent, 0);
        ErrorViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(second, 1);
        // Accepting the first replaces cdefgh with x, giving abxij; the second span then lies in
        // text that is gone, so accepting it must leave abxij unchanged.
        first.getAcceptButton().performClick();
        second.getAcceptButton().performClick();
        assertEquals("abxij", adapter.getCurrentText());
    }

    private static GrammarBinding checkedSentence() throws Exception {
        GrammarActivity activity = Robolectric.buildActivity(GrammarActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The grammar page is the first fragment, and the binding is made from its existing view
        // rather than inflated anew.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        GrammarBinding binding = GrammarBinding.bind(fragment.requireView());

        binding.sourceTextInner.setText("yesterday i went to the the market.");
        binding.checkBtn.performClick();
        // The pager turns visible only once the check's result arrives.
        waitFor(() -> binding.resultViewPage.getVisibility() == View.VISIBLE);
        return binding;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of main-looper idling and a 25 ms sleep, about 25 seconds, let
        // background work finish; the final assert fails with timed out if the condition never
        // held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
