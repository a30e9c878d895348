/*
 * Listener, kept from shrinking, that is told of a user's rating with its review strategy and
 * optional text, or of a poor rating.
 */
package com.cylerex.rate;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylerex.rate.strategy.ReviewStrategy;

@Keep
public interface RateListener {

    void onUserRate(float rate, @NonNull ReviewStrategy strategy, @Nullable String content);

    void onRateNotGood();
}
