/*
 * Holds the seven views of layout sub_duration, each looked up once when the binding is built.
 * Because the constructor is private, inflate is the only public way to build one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translatf.R;

/**
 * Binding of layout sub_duration: the transcription-time card at the top of the converse list
 * (TranscribeDurationViewHolder): minutes used of the total, a bar, minutes left.
 */
public final class SubDurationBinding implements ViewBinding {

    public final LinearLayout root;
    public final TextView title;
    public final TextView subtitle;
    public final ProgressBar progress;
    public final TextView remainingTimeTv;
    public final TextView remainingTimeUnavailableTv;
    public final TextView btnTry;

    private SubDurationBinding(View v) {
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        root = (LinearLayout) v;
        title = ContentItemBinding.require(v, R.id.title);
        subtitle = ContentItemBinding.require(v, R.id.subtitle);
        progress = ContentItemBinding.require(v, R.id.progress);
        remainingTimeTv = ContentItemBinding.require(v, R.id.remaining_time_tv);
        remainingTimeUnavailableTv = ContentItemBinding.require(v, R.id.remaining_time_unavailable_tv);
        btnTry = ContentItemBinding.require(v, R.id.btn_try);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SubDurationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false still lets the inflater build layout params from
        // parent. The view is added to parent only when attachToParent asks for it, so a true flag
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.sub_duration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SubDurationBinding(root);
    }
}
