/*
 * Reports whether a host is active and returns its HostRef.
 */
package unnamed;

public interface ActivityHost {
    boolean isActive();

    HostRef getHost();
}
