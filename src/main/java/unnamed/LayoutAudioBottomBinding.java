/*
 * View binding for the audio bottom layout that holds only the root view. inflate builds the view
 * from the layout resource, and bind wraps a view that already exists.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lormetia.translatf.R;

public final class LayoutAudioBottomBinding implements Binding {
    public final View rootView;

    public LayoutAudioBottomBinding(View rootView) {
        this.rootView = rootView;
    }

    /******************************************************** getter **********************************************************************/
    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    /******************************************************** public methods **********************************************************************/
    public static LayoutAudioBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no parent layout params are applied and the view stays detached.
        return inflate(inflater, null, false);
    }

    /******************************************************** static methods **********************************************************************/
    public static LayoutAudioBottomBinding bind(@NonNull View view) {
        // Fails fast with the name "rootView" instead of building a binding around null.
        if (view == null)
            throw new NullPointerException("rootView");
        return new LayoutAudioBottomBinding(view);
    }

    public static LayoutAudioBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent supplies its layout params, while false keeps the inflater from
        // attaching. Any attaching happens only once, in the addView below.
        View view = inflater.inflate(R.layout.layout_audio_bottom, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }
}
