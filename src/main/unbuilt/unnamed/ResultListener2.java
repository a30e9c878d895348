/*
 * Success listener that casts the result to a String, wraps it with ResultBuilder and completes
 * the held TaskCompletionSource with it; the ResultProvider argument is not kept.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ResultListener2
implements OnSuccessListener {
    public final TaskCompletionSource source;

    public ResultListener2(ResultProvider provider, TaskCompletionSource taskCompletionSource) {
        this.source = taskCompletionSource;
    }

    @Override
    public final void onSuccess(Object object) {
        String string = (String)object;
        this.source.setResult(new ResultBuilder().setValue(string).build());
    }
}
