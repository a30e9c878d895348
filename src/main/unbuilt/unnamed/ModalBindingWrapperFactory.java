/*
 * Supplies ModalBindingWrapper instances for dependency injection. It holds three providers, and
 * each get pulls a binding config, a LayoutInflater and an ImageLoader2 from them and builds a new
 * wrapper. The static create and newModalBindingWrapper let callers build the factory, or a
 * wrapper from ready values, without the providers.
 */
package unnamed;

import android.view.LayoutInflater;

import com.google.firebase.inappmessaging.display.internal.bindingwrappers.ModalBindingWrapper;

public final class ModalBindingWrapperFactory implements InstanceProvider<ModalBindingWrapper> {
    public final InstanceProvider<BindingConfig> firstProvider;
    public final InstanceProvider<LayoutInflater> inflaterProvider;
    public final InstanceProvider<ImageLoader2> thirdProvider;

    public ModalBindingWrapperFactory(InstanceProvider<BindingConfig> provider, InstanceProvider<LayoutInflater> provider2, InstanceProvider<ImageLoader2> provider3) {
        this.firstProvider = provider;
        this.inflaterProvider = provider2;
        this.thirdProvider = provider3;
    }

    public static ModalBindingWrapperFactory create(InstanceProvider<BindingConfig> provider, InstanceProvider<LayoutInflater> provider2, InstanceProvider<ImageLoader2> provider3) {
        return new ModalBindingWrapperFactory(provider, provider2, provider3);
    }

    public static ModalBindingWrapper newModalBindingWrapper(BindingConfig bindingConfig, LayoutInflater layoutInflater, ImageLoader2 imageLoader2) {
        return new ModalBindingWrapper(bindingConfig, layoutInflater, imageLoader2);
    }

    @Override
    public ModalBindingWrapper get() {
        // The providers are asked on every call, in constructor order, so each wrapper gets
        // whatever instances the providers hand out at that moment rather than values fixed when
        // the factory was made.
        return newModalBindingWrapper(this.firstProvider.get(), this.inflaterProvider.get(), this.thirdProvider.get());
    }
}
