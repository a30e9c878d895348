package unnamed;

/**
 * A key pairing a target object with a descriptor. Targets are compared by identity.
 */
public final class TargetKey {
  public final Object target;
  public final Descriptor descriptor;
  /** Whether or not the target is enabled */
  public volatile boolean enabled = true;

  /** Constructs a new target key */
  public TargetKey(Object target, Descriptor descriptor) {
    this.target = target;
    this.descriptor = descriptor;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof TargetKey) {
      TargetKey that = (TargetKey) obj;
      // The target is compared by identity, the descriptor by equals.
      return target == that.target && descriptor.equals(that.descriptor);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Equal keys share one target object, so target.hashCode() agrees; descriptor.equals must
    // imply equal key hashes.
    return target.hashCode() + descriptor.key.hashCode();
  }
}
