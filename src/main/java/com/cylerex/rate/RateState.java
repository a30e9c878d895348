/*
 * ViewModel that holds the rating flow's listeners, the chosen review strategy and a completion
 * action, so other code can store and read them. Every field is public and is also exposed through
 * plain getters and setters with no checks or side effects. Each field starts as null until it is
 * set.
 */
package com.cylerex.rate;

import com.cylerex.rate.controller.ReviewController;
import com.cylerex.rate.strategy.ReviewStrategy;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import androidx.lifecycle.ViewModel;

public final class RateState extends ViewModel {

    public ReviewController.EventListener reviewListener;
    public RateListener rateListener;
    public SimpleRateFragment.SimpleRateListener fragmentListener;

    public ReviewStrategy strategy = null;

    /**
     * Kotlin no-argument callback; null means no completion action is set, so callers must check
     * for null before invoking it.
     */
    public Function0<Unit> completion = null;

    public final ReviewController.EventListener getReviewListener() {
        return reviewListener;
    }

    public final RateListener getRateListener() {
        return rateListener;
    }

    public final SimpleRateFragment.SimpleRateListener getFragmentListener() {
        return fragmentListener;
    }

    public final ReviewStrategy getStrategy() {
        return strategy;
    }

    public final Function0<Unit> getCompletion() {
        return completion;
    }

    public final void setReviewListener(ReviewController.EventListener listener) {
        this.reviewListener = listener;
    }

    public final void setRateListener(RateListener listener) {
        this.rateListener = listener;
    }

    public final void setFragmentListener(SimpleRateFragment.SimpleRateListener listener) {
        this.fragmentListener = listener;
    }

    public final void setStrategy(ReviewStrategy strategy) {
        this.strategy = strategy;
    }

    public final void setCompletion(Function0<Unit> completion) {
        this.completion = completion;
    }
}
