/*
 * Binds the card layout's views to typed fields. inflate inflates the layout without attaching it
 * and adds the root to the parent only when asked. bind then looks up each required id under the
 * root, so a missing view fails at bind time rather than at first use.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.lormetia.translate.lockscreen.setting.LockScreenWordView;

/**
 * The lock-screen preview card of the settings (layout view_lock_screen_card): clock, date, the guide shown while the lock screen is off, and the word shown while it is on.
 */
public final class LockScreenCardBinding implements ViewBinding2 {
    public final ConstraintLayout rootView;
    public final TextView tvTime;
    public final TextView tvDate;
    public final Group groupGuide;
    public final LockScreenWordView viewWord;

    private LockScreenCardBinding(ConstraintLayout rootView, TextView tvTime, TextView tvDate, Group groupGuide, LockScreenWordView viewWord) {
        this.rootView = rootView;
        this.tvTime = tvTime;
        this.tvDate = tvDate;
        this.groupGuide = groupGuide;
        this.viewWord = viewWord;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LockScreenCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false lets bind work on a detached root. With attachToParent true,
        // parent must not be null.
        View root = inflater.inflate(R.layout.view_lock_screen_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LockScreenCardBinding bind(View rootView) {
        // The id order is the index order the constructor call reads: tv_time is views[0] and
        // view_word is views[3].
        int[] ids = {R.id.tv_time, R.id.tv_date, R.id.group_guide, R.id.view_word};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The message names the missing id by its resource name.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The root itself must be a ConstraintLayout and each found view must be of the expected
        // class, or the casts throw ClassCastException.
        return new LockScreenCardBinding((ConstraintLayout) rootView, (TextView) views[0], (TextView) views[1], (Group) views[2], (LockScreenWordView) views[3]);
    }
}
