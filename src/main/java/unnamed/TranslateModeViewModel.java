/*
 * ViewModel that publishes a fixed list of translation modes. loadModes builds the list and sets
 * it, wrapped in an Event, on mutableModes, which modes exposes as read-only LiveData.
 */
package unnamed;

import com.lormetia.translate.ui.history.data.TranslateMode;

import java.util.List;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import kotlin.collections.CollectionsKt;

public final class TranslateModeViewModel extends ViewModel {

    public final MutableLiveData<Event<List<TranslateMode>>> mutableModes = new MutableLiveData<>();

    public final LiveData<Event<List<TranslateMode>>> modes = mutableModes;

    public final LiveData<Event<List<TranslateMode>>> getModes() {
        return modes;
    }

    public final void loadModes() {
        List<TranslateMode> modes = CollectionsKt.arrayListOf(new TranslateMode[]{
                TranslateMode.TEXT,
                TranslateMode.VOICE,
                TranslateMode.IMAGE,
                TranslateMode.DOC,
                TranslateMode.AUDIO
        });
        // setValue must run on the main thread; each call delivers a new Event holding the five
        // modes in this order.
        mutableModes.setValue(new Event<>(modes));
    }
}
