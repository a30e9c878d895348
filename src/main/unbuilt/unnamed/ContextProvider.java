/*
 * On each get, casts the wrapped DependencyProvider to ContextHolder, reads its Context, and
 * returns a new ContextComponent around it. The cast fails with ClassCastException if the provider
 * is not a ContextHolder.
 */
package unnamed;

import android.content.Context;

public final class ContextProvider implements ObjectProvider {
  public final DependencyProvider activityProvider;

  public ContextProvider(DependencyProvider activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public final Object get() {
    Context context = ((ContextHolder) this.activityProvider).getContext();
    return new ContextComponent(context);
  }
}
