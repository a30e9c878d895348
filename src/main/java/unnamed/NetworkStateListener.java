/*
 * Declares two boolean callbacks: one for network availability changes and one for airplane mode
 * changes.
 */
package unnamed;

public interface NetworkStateListener {

    void onNetChange(boolean isNetworkAvailable);

    void onAirplaneModeChange(boolean isAirplaneModeOn);
}
