/*
 * Provider that builds a new CardBindingWrapper on every get() from three injected providers. ua
 * is a static factory for the provider itself, and uc builds a wrapper from already-resolved
 * values.
 */
package unnamed;

import android.view.LayoutInflater;

import com.google.firebase.inappmessaging.display.internal.bindingwrappers.CardBindingWrapper;

public final class l51 implements gi9 {
    public final gi9<fo5> ua;

    public final gi9<LayoutInflater> ub;

    public final gi9<do5> uc;

    public l51(gi9<fo5> firstProvider, gi9<LayoutInflater> inflaterProvider, gi9<do5> lastProvider) {
        this.ua = firstProvider;
        this.ub = inflaterProvider;
        this.uc = lastProvider;
    }

    public static l51 ua(gi9<fo5> firstProvider, gi9<LayoutInflater> inflaterProvider, gi9<do5> lastProvider) {
        return new l51(firstProvider, inflaterProvider, lastProvider);
    }

    public static CardBindingWrapper uc(fo5 first, LayoutInflater inflater, do5 last) {
        return new CardBindingWrapper(first, inflater, last);
    }

    @Override
    public CardBindingWrapper get() {
        // All three providers are resolved afresh on each call and passed in the order first,
        // inflater, last.
        return uc(ua.get(), ub.get(), uc.get());
    }
}
