/*
 * Runs as a task that sends a GET request with the given params to the client's base URL plus
 * /client/token, then passes the response text to callback.onSuccess or an error code and message
 * to callback.onError.
 */
package unnamed;

import com.transsion.palmsdk.exception.PalmServerException;

import java.util.Map;

public class AccessTokenTask implements Runnable {
    public final OpenApiClient client;
    public final Map params;
    public final ResponseCallback callback;

    public AccessTokenTask(OpenApiClient client, Map params, ResponseCallback callback) {
        this.client = client;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String response = OpenApiClient.doGet(client, client.getBaseUrl() + "/client/token", null, params);
            callback.onSuccess(response);
        } catch (Exception e) {
            // Server errors keep their own code and message; any other exception, including one
            // thrown by onSuccess itself, is reported with code 40103.
            if (e instanceof PalmServerException) {
                PalmServerException pe = (PalmServerException) e;
                callback.onError(pe.errorCode, pe.errorMessage);
            } else {
                callback.onError(40103, e.getMessage());
            }
        }
    }
}
