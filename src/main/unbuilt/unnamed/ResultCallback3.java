/*
 * Callback that receives a result object keyed by the request it answers.
 */
package unnamed;

public interface ResultCallback3 {
    void onResult(String requestKey, BaseVisitable result);
}
