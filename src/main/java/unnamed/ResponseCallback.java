package unnamed;

/** The answer of a call to the account server: the response body, or an error code and message. */
public interface ResponseCallback {
    void onSuccess(Object result);

    void onError(int errorCode, String errorMsg);
}
