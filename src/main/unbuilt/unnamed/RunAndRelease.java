/*
 * A function that runs an action, then releases a resource, and returns the constant eid.ua.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class RunAndRelease implements Function0 {
   public final Function0<eid> action;
   public final ReleasableResource resource;

   public RunAndRelease(Function0<eid> action, ReleasableResource resource) {
      this.action = action;
      this.resource = resource;
   }

   @Override
   public Object invoke() {
      this.runAndRelease();
      return eid.ua;
   }

   public final void runAndRelease() {
      // Release comes only after the action returns. If the action throws, release is not reached,
      // because there is no finally block.
      this.action.invoke();
      ResourceReleaser.release(this.resource);
   }
}
