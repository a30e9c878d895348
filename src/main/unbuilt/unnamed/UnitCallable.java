package unnamed;

import java.util.concurrent.Callable;

/** {@link Callable} that runs the given {@link Runner} and returns {@code null}. */
public final class UnitCallable implements Callable {
  public final Runner r;

  public UnitCallable(Runner r) {
    this.r = r;
  }

  /**
   * Always returns null, so callers see only completion or a thrown exception.
   */
  @Override
  public final Object call() {
    Runner.run(r);
    return null;
  }
}
