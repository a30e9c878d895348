package unnamed;

import android.view.View;
import android.widget.FrameLayout;

/** View binding of the vocabulary screen's course slot (R.id.course_layout), a FrameLayout that its card is added into. */
public final class VocabularyCourseBinding implements Binding {
    private final FrameLayout rootView;

    private VocabularyCourseBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static VocabularyCourseBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new VocabularyCourseBinding((FrameLayout) rootView);
    }
}
