/*
 * ViewModel that keeps a list of fragments and a selected position across configuration changes;
 * callers fill the exposed list directly.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

public final class FragmentTabViewModel extends ViewModel {
    /**
     * Mutable and returned as-is by getFragments, so what callers add to it is the state itself.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public int currentPosition;

    @Override
    public void onCleared() {
        super.onCleared();
        // Drops the fragment references once the owner is finally cleared, so this ViewModel no
        // longer holds them.
        this.fragments.clear();
    }

    public final List<Fragment> getFragments() {
        return this.fragments;
    }

    public final int getCurrentPosition() {
        return this.currentPosition;
    }

    public final void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
