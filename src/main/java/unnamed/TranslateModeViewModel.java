package unnamed;

import com.lormetia.translate.ui.history.data.TranslateMode;

import java.util.List;

public final class TranslateModeViewModel extends ViewModel {

    /**
     * Only the mutable source is written; observers use modes.
     */
    public final MutableLiveData<Event<List<TranslateMode>>> mutableModes = new MutableLiveData<>();

    public final androidx.lifecycle.um<Event<List<TranslateMode>>> modes = mutableModes;

    public final androidx.lifecycle.um<Event<List<TranslateMode>>> getModes() {
        return modes;
    }

    /**
     * Publishes the five modes in fixed order, wrapped in an Event.
     */
    public final void loadModes() {
        List<TranslateMode> modes = ListsKt.arrayListOf(new TranslateMode[]{
                TranslateMode.TEXT,
                TranslateMode.VOICE,
                TranslateMode.IMAGE,
                TranslateMode.DOC,
                TranslateMode.AUDIO
        });
        mutableModes.setValue(new Event<>(modes));
    }
}
