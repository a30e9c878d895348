/*
 * Single-method check that answers true or false for a permission string.
 */
package unnamed;

public interface AudioPermissionChecker {
    boolean test(String permission);
}
