package unnamed;

import com.transsion.palmsdk.exception.PalmServerException;

import java.util.Map;

/**
 * Asks the account server for an authorization code: a form POST with the caller's headers, whose
 * answer (the body, or the code and state of a redirect) goes to the callback as a string.
 */
public class AuthCodeTask implements Runnable {
    public final OpenApiClient client;
    public final Map headers;
    public final Map params;
    public final ResponseCallback callback;

    public AuthCodeTask(OpenApiClient client, Map headers, Map params, ResponseCallback callback) {
        this.client = client;
        this.headers = headers;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String response = client.doPost(client.getBaseUrl() + "/client/authorize", headers, params);
            callback.onSuccess(response);
        } catch (Exception e) {
            if (e instanceof PalmServerException) {
                PalmServerException pe = (PalmServerException) e;
                callback.onError(pe.errorCode, pe.errorMessage);
            } else {
                callback.onError(40103, e.getMessage());
            }
        }
    }
}
