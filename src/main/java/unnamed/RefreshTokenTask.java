/*
 * Runs one token refresh: a GET of the stored params to the base URL's /client/token path, with
 * the parsed token info passed to the callback. Every exception ends in an onError call instead of
 * leaving run.
 */
package unnamed;

import com.transsion.palmsdk.data.PalmTokenInfo;
import com.transsion.palmsdk.exception.PalmServerException;

import java.util.Map;

/**
 * Trades the refresh token for new tokens at the token endpoint and hands the callback the parsed
 * PalmTokenInfo.
 */
public class RefreshTokenTask implements Runnable {
    public final OpenApiClient client;
    public final Map params;
    public final ResponseCallback callback;

    public RefreshTokenTask(OpenApiClient client, Map params, ResponseCallback callback) {
        this.client = client;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String response = OpenApiClient.doGet(client, client.getBaseUrl() + "/client/token", null, params);
            callback.onSuccess(new PalmTokenInfo(response));
        } catch (Exception e) {
            // A server error keeps its own code and message. Any other failure is reported with
            // the fixed code 40103 and the exception's message.
            if (e instanceof PalmServerException) {
                PalmServerException pe = (PalmServerException) e;
                callback.onError(pe.errorCode, pe.errorMessage);
            } else {
                callback.onError(40103, e.getMessage());
            }
        }
    }
}
