package unnamed;

import android.app.Application;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds one value per view model lifetime. Only the first value set sticks until onCleared resets
 * the flag.
 */
public abstract class ResultViewModel<T> extends androidx.lifecycle.AndroidViewModel {

    public final AtomicBoolean initialized = new AtomicBoolean();
    public T value;

    public ResultViewModel(Application application) {
        super(application);
    }

    @Override
    public void onCleared() {
        // Resets only the flag. The old value stays readable until a new one is set.
        initialized.set(false);
    }

    public T getValue() {
        return value;
    }

    /**
     * Stores the value only on the first call; later calls are ignored.
     */
    public void setValueOnce(T value) {
        // compareAndSet lets exactly one caller win, even across threads. The value field itself
        // is not volatile, though.
        if (initialized.compareAndSet(false, true)) {
            this.value = value;
            onValueSet();
        }
    }

    /**
     * Called right after the value has been stored.
     */
    public void onValueSet() {
    }
}
