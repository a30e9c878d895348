/*
 * Data-binding class for a floating layout. It holds direct references to ten views from one
 * inflated layout and offers static factories that create it. inflate takes the default component
 * from BindingComponent2 and passes it to inflateWithComponent. That method calls
 * ViewDataBinding.inflateInternal with no parent and casts the result to this abstract type, so
 * the object returned is always a subclass instance.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cylerex.livecaption.inner.view.LCMaxHeightScrollView;
import com.cylerex.livecaption.inner.view.LcRootWindow;
import com.lormetia.translate.ui.views.DarkLoadingLottieAnimationView;

public abstract class FloatLayoutBinding extends ViewDataBinding {
    public final FrameLayout bottomDivider;
    public final Space bottomSpace;
    public final View bottomView;
    public final LcRootWindow floatContainer;
    public final FrameLayout headerContainer;
    public final TextView languageSelectorView;
    public final DarkLoadingLottieAnimationView loadingView;
    public final LCMaxHeightScrollView scrollView;
    public final FrameLayout topDivider;
    public final View topView;

    /**
     * The view arguments come in a different order from the field declarations, and each is stored
     * by parameter name. A subclass must pass them in exactly this order: the two FrameLayout
     * slots and the two View slots accept each other's views without a compile error.
     */
    public FloatLayoutBinding(Object bindingComponent, View view, int localFieldCount, FrameLayout headerContainer, TextView languageSelectorView, DarkLoadingLottieAnimationView loadingView, FrameLayout topDivider, FrameLayout bottomDivider, LCMaxHeightScrollView scrollView, View topView, View bottomView, Space bottomSpace, LcRootWindow floatContainer) {
        super(bindingComponent, view, localFieldCount);
        this.headerContainer = headerContainer;
        this.languageSelectorView = languageSelectorView;
        this.loadingView = loadingView;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.scrollView = scrollView;
        this.topView = topView;
        this.bottomView = bottomView;
        this.bottomSpace = bottomSpace;
        this.floatContainer = floatContainer;
    }

    @Deprecated
    public static FloatLayoutBinding inflateWithComponent(LayoutInflater layoutInflater, Object bindingComponent) {
        // With a null parent and attachToParent false, the returned root has no parent, so the
        // caller must add it to a container itself.
        return (FloatLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds2.lc_float_layout, null, false, bindingComponent);
    }

    public static FloatLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, BindingComponent2.getDefaultComponent());
    }
}
