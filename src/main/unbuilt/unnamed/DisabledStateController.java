/*
 * A LockFreeQueue of ControllerState whose constructor always passes false upward.
 */
package unnamed;

public final class DisabledStateController extends LockFreeQueue<ControllerState> {
  public DisabledStateController() {
    super(false);
  }
}
