/*
 * Binds the three mode entries of the pop_face2face layout to typed fields. Both inflate methods
 * end in bind, which can also take an already inflated view; bind looks up each entry by id and
 * throws if one is absent, so every field of a returned binding is non-null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Views of the face-to-face screen's mode popup (layout pop_face2face): one entry per conversation mode.
 */
public final class PopFace2faceBinding implements ViewBinding2 {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView popFace2face;

    @NonNull
    public final TextView popInterpreter;

    @NonNull
    public final TextView popInterphone;

    private PopFace2faceBinding(@NonNull LinearLayout rootView, @NonNull TextView popFace2face, @NonNull TextView popInterpreter, @NonNull TextView popInterphone) {
        this.rootView = rootView;
        this.popFace2face = popFace2face;
        this.popInterpreter = popInterpreter;
        this.popInterphone = popInterphone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopFace2faceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopFace2faceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added by hand when asked. So with attachToParent
        // true the parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.pop_face2face, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopFace2faceBinding bind(@NonNull View rootView) {
        // id keeps the last id looked up, so after a break it names the first entry not found; the
        // labelled block lets each failed lookup jump straight to the error message.
        int id;
        missingId: {
            id = R.id.popFace2face;
            TextView popFace2face = ViewBindings.findChildViewById(rootView, id);
            if (popFace2face == null) {
                break missingId;
            }
            id = R.id.popInterpreter;
            TextView popInterpreter = ViewBindings.findChildViewById(rootView, id);
            if (popInterpreter == null) {
                break missingId;
            }
            id = R.id.popInterphone;
            TextView popInterphone = ViewBindings.findChildViewById(rootView, id);
            if (popInterphone == null) {
                break missingId;
            }
            // The root must be a LinearLayout, else this cast throws.
            return new PopFace2faceBinding((LinearLayout) rootView, popFace2face, popInterpreter, popInterphone);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
