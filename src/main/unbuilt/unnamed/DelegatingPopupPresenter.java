/*
 * Adapts a PopupPresenter to Dismissible2 by forwarding show and hide unchanged to the wrapped
 * presenter.
 */
package unnamed;

public final class DelegatingPopupPresenter implements Dismissible2 {

    public final PopupPresenter delegate;

    public DelegatingPopupPresenter(PopupPresenter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void show() {
        this.delegate.show();
    }

    @Override
    public void hide() {
        this.delegate.hide();
    }
}
