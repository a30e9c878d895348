/*
 * Keeps the most recent Disposable passed to accept in a public field, replacing any earlier one.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public final class ResultCapture implements io.reactivex.functions.Consumer<Disposable> {
  public Disposable value;

  @Override public void accept(Disposable value) throws Exception {
    this.value = value;
  }
}
