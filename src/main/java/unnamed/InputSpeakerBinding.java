/*
 * Gives callers direct handles on the speaker screen's views so they skip repeated lookups.
 * inflate builds the tree and hands it to bind, which finds seven children, rejects the tree if
 * any is absent and wraps them with the root. Callers reach the root through getRoot and each
 * child through its public final field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of layout activity_input_speaker: the speaker sheet (ivBack) with its name input,
 * tag button, bind-type choice and speaker list.
 */
public final class InputSpeakerBinding implements ViewBinding {
    /**
     * Kept private and typed FrameLayout; bind casts the passed view to this type.
     */
    private final FrameLayout rootView;
    public final ConstraintLayout ivBack;
    public final EditText edtInput;
    public final TextView tvTag;
    public final RadioGroup rgSpeaker;
    public final RadioButton rbBindFirst;
    public final RadioButton rbBindSecond;
    public final RecyclerView rvSpeakers;

    private InputSpeakerBinding(FrameLayout rootView, ConstraintLayout ivBack, EditText edtInput, TextView tvTag,
            RadioGroup rgSpeaker, RadioButton rbBindFirst, RadioButton rbBindSecond, RecyclerView rvSpeakers) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.edtInput = edtInput;
        this.tvTag = tvTag;
        this.rgSpeaker = rgSpeaker;
        this.rbBindFirst = rbBindFirst;
        this.rbBindSecond = rbBindSecond;
        this.rvSpeakers = rvSpeakers;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The parent is null and attaching is off, so the tree comes back standalone. Its root layout_
     * attributes are not turned into layout params until a caller adds it somewhere.
     */
    public static InputSpeakerBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(ResourceIds.activity_input_speaker, null, false));
    }

    public static InputSpeakerBinding bind(View rootView) {
        // findChildViewById searches the root's children and their subtrees but not the root
        // itself, so an id on the root view would not be found.
        ConstraintLayout ivBack = ViewBindings.findChildViewById(rootView, R.id.iv_back);
        EditText edtInput = ViewBindings.findChildViewById(rootView, R.id.edt_input);
        TextView tvTag = ViewBindings.findChildViewById(rootView, R.id.tv_tag);
        RadioGroup rgSpeaker = ViewBindings.findChildViewById(rootView, R.id.rg_speaker);
        RadioButton rbBindFirst = ViewBindings.findChildViewById(rootView, R.id.rb_bind_first);
        RadioButton rbBindSecond = ViewBindings.findChildViewById(rootView, R.id.rb_bind_second);
        RecyclerView rvSpeakers = ViewBindings.findChildViewById(rootView, R.id.rv_speakers);
        // One check covers all seven lookups, so the exception text is the same whichever view is
        // absent.
        if (ivBack == null || edtInput == null || tvTag == null || rgSpeaker == null || rbBindFirst == null
                || rbBindSecond == null || rvSpeakers == null) {
            throw new NullPointerException("Missing required view in activity_input_speaker");
        }
        // The cast runs only after the checks, so a root that is not a FrameLayout fails here with
        // ClassCastException.
        return new InputSpeakerBinding((FrameLayout) rootView, ivBack, edtInput, tvTag, rgSpeaker, rbBindFirst,
                rbBindSecond, rvSpeakers);
    }
}
