/*
 * Callback that receives a single String result through onResult.
 */
package unnamed;

public interface ResultListener {
    void onResult(String result);
}
