/*
 * Binds the study settings scene layout, whose root view is itself a HiRecyclerView, so root and
 * recyclerView hold the same object. inflate and inflateAndBind inflate the layout resource and
 * hand the view to bind, which casts it and builds the holder. bind also works on a view that is
 * already inflated.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lormetia.translate.ui.views.HiRecyclerView;
import com.lormetia.translatf.R;

public final class StudySettingSceneBinding implements ViewBinding2 {

    public final HiRecyclerView root;
    public final HiRecyclerView recyclerView;

    public StudySettingSceneBinding(HiRecyclerView root, HiRecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    public static StudySettingSceneBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the inflated view is left detached and attachToParent is false, so no
        // parent is needed.
        return inflateAndBind(layoutInflater, null, false);
    }

    public static StudySettingSceneBinding bind(View view) {
        // A null view fails here with a NullPointerException naming rootView. A view that is not a
        // HiRecyclerView fails the cast below with a ClassCastException.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        HiRecyclerView recyclerView = (HiRecyclerView) view;
        return new StudySettingSceneBinding(recyclerView, recyclerView);
    }

    public static StudySettingSceneBinding inflateAndBind(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching. The view is added only when attachToParent is true, which then needs a
        // non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.study_setting_scene, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public HiRecyclerView getRoot() {
        return this.root;
    }
}
