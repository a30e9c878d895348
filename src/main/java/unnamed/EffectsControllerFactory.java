package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.SpecialEffectsController;

/* Factory to obtain controller instances for a given container. */
public interface EffectsControllerFactory {
    /* Returns a SpecialEffectsController for the given container */
    SpecialEffectsController createController(ViewGroup container);
}
