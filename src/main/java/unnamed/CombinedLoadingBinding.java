/*
 * Data binding base for the combined loading layout, holding its loading and thinking animation
 * views. Being abstract it is not created directly; instances come from BindingComponent2.inflate.
 * setVariable reports every variable as unhandled and onFieldChange never asks for a rebind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.lormetia.translate.ui.views.AgentThinkingLoadingLayout;
import com.lormetia.translate.ui.views.DarkLoadingLottieAnimationView;
import com.lormetia.translatf.R;

/**
 * Views of R.layout.combined_loading_view: the loading animation and the thinking animation that follows it.
 */
public abstract class CombinedLoadingBinding extends ViewDataBinding implements ViewBinding2 {
    public final DarkLoadingLottieAnimationView loadingView;
    public final AgentThinkingLoadingLayout thinkingView;

    /**
     * localFieldCount goes to ViewDataBinding, which sizes its tracking of observed fields with
     * it.
     */
    public CombinedLoadingBinding(Object bindingComponent, View root, int localFieldCount, DarkLoadingLottieAnimationView loadingView, AgentThinkingLoadingLayout thinkingView) {
        super(bindingComponent, root, localFieldCount);
        this.loadingView = loadingView;
        this.thinkingView = thinkingView;
    }

    public static CombinedLoadingBinding inflate(LayoutInflater inflater) {
        // Null parent and no attach, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates R.layout.combined_loading_view and binds it through the app's binding mappers.
     */
    public static CombinedLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return BindingComponent2.inflate(inflater, R.layout.combined_loading_view, parent, attachToParent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // false tells the caller this binding does not set the given variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // false means the change causes no rebinding.
        return false;
    }
}
