/*
 * Wraps the root of voip_dail_pad and resolves every view in the constructor, so bind is just a
 * cast and inflate is build-then-bind. The included title bar gets its own Title holder, which
 * searches only inside R.id.title and so keeps its back and title ids apart from the rest.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetia.translate.widget.DialpadView;
import com.lormetia.translatf.R;

/** View binding of R.layout.voip_dail_pad: the call screen's number field, country, dial pad and call button. */
public final class VoipDailPadBinding implements Binding {
    private final LinearLayout rootView;
    public final Title title;
    public final FrameLayout longPressView;
    public final LinearLayout llCountry;
    public final ImageView ivFlag;
    public final TextView tvCountryCode;
    /**
     * This is an EditText despite its name; the layout's view must be one, or the assignment
     * throws ClassCastException.
     */
    public final EditText tvPhoneNumber;
    public final ImageView keyBackspace;
    public final DialpadView dialpadView;
    public final TextView btnCall;

    private VoipDailPadBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // A missing title view throws NullPointerException inside Title; the other lookups just
        // leave their fields null.
        this.title = new Title(rootView.findViewById(R.id.title));
        this.longPressView = rootView.findViewById(R.id.long_press_view);
        this.llCountry = rootView.findViewById(R.id.ll_country);
        this.ivFlag = rootView.findViewById(R.id.iv_flag);
        this.tvCountryCode = rootView.findViewById(R.id.tv_country_code);
        this.tvPhoneNumber = rootView.findViewById(R.id.tv_phone_number);
        this.keyBackspace = rootView.findViewById(R.id.key_backspace);
        this.dialpadView = rootView.findViewById(R.id.dialpad_view);
        this.btnCall = rootView.findViewById(R.id.btn_call);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static VoipDailPadBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching, so the root's layout_ attributes are ignored.
        return inflate(inflater, null, false);
    }

    public static VoipDailPadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params only; the add below needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.voip_dail_pad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VoipDailPadBinding bind(View view) {
        // Throws ClassCastException if the root is not a LinearLayout.
        return new VoipDailPadBinding((LinearLayout) view);
    }

    /** voip_title_layout: back, title and the right icon. */
    public static final class Title {
        public final LinearLayout root;
        public final FrameLayout llBack;
        public final ImageView ivBack;
        public final TextView tvTitle;
        public final ImageView titleRightIcon;

        /**
         * Looks up ids within the title view only; any absent id leaves its field null.
         */
        Title(LinearLayout root) {
            this.root = root;
            this.llBack = root.findViewById(R.id.ll_back);
            this.ivBack = root.findViewById(R.id.iv_back);
            this.tvTitle = root.findViewById(R.id.tv_title);
            this.titleRightIcon = root.findViewById(R.id.title_right_icon);
        }
    }
}
