/*
 * Reports two separate boolean states, enabled and visible, of an implementing object.
 */
package unnamed;

public interface StatusFlags {

    boolean isEnabled();

    boolean isVisible();

}
