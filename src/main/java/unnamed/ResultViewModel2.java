/*
 * A view model that adds a LiveData result of a second type O on top of ResultViewModel. Observers
 * see it through getResult, and setResult publishes new values.
 */
package unnamed;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;

public abstract class ResultViewModel2<I, O> extends ResultViewModel<I> {
    public MutableLiveData<O> result = new MutableLiveData<>();

    public ResultViewModel2(Application application) {
        super(application);
    }

    public androidx.lifecycle.LiveData<O> getResult() {
        return result;
    }

    /**
     * LiveData.setValue must be called on the main thread.
     */
    public void setResult(O result) {
        this.result.setValue(result);
    }
}
