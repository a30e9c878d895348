/*
 * Delivers the outcome of a typeface request to a callback through a given executor. handleResult
 * chooses success or failure from the result. Each notify method posts one task, so the callback
 * runs wherever the executor runs tasks instead of directly in the caller.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.concurrent.Executor;

public class FontCallbackDispatcher {
    public final Executor executor;
    public final FontContract.RequestCallback callback;

    public FontCallbackDispatcher(FontContract.RequestCallback asyncCallback, Executor executor) {
        this.callback = asyncCallback;
        this.executor = executor;
    }

    public final void notifyFailure(final int failReason) {
        // failReason is final so the anonymous Runnable can capture it for the deferred call.
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onTypefaceRequestFailed(failReason);
            }
        });
    }

    public void handleResult(FontRequestWorker.TypefaceResult result) {
        // On failure, the result's integer code is forwarded as the fail reason. The typeface is
        // read only on success.
        if (result.isSuccess()) {
            this.notifySuccess(result.typeface);
        } else {
            this.notifyFailure(result.result);
        }

    }

    public final void notifySuccess(final Typeface typeface) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onTypefaceRetrieved(typeface);
            }
        });
    }
}
