/*
 * Wraps the root of voip_call_ai_phone and looks its views up once, in the constructor; bind only
 * casts the root, and inflate feeds bind. The call controls are grouped into CallLayout, which
 * searches only inside the call_layout view, so its ids resolve within that subtree.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lormetia.translate.widget.DialpadView;
import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translatf.R;

/** View binding of R.layout.voip_call_ai_phone: the call's message list, its status and warning stubs, and the call controls. */
public final class VoipCallAiPhoneBinding implements Binding {
    private final ConstraintLayout rootView;
    /**
     * Holds the ViewStub itself. Once inflated, the stub leaves the hierarchy, so the inflated
     * view must be taken from the stub's inflate result, not from this field.
     */
    public final ViewStub warningTipStub;
    public final RecyclerView rvVoipContent;
    public final ViewStub translateStatusStub;
    public final CallLayout callLayout;
    public final LottieAnimationView loadingView;

    private VoipCallAiPhoneBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        // None of these lookups is checked: an id absent from the layout leaves its field null.
        this.warningTipStub = rootView.findViewById(R.id.warning_tip_stub);
        this.rvVoipContent = rootView.findViewById(R.id.rv_voip_content);
        this.translateStatusStub = rootView.findViewById(R.id.translate_status_stub);
        // Unlike the other lookups, this one cannot stay null. CallLayout calls findViewById on
        // it, so a missing call_layout throws NullPointerException, and one that is not a
        // LinearLayout throws ClassCastException.
        this.callLayout = new CallLayout(rootView.findViewById(R.id.call_layout));
        this.loadingView = rootView.findViewById(R.id.loading_view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static VoipCallAiPhoneBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing, so the root's layout_ attributes are
        // dropped.
        return inflate(inflater, null, false);
    }

    public static VoipCallAiPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent serves layout params only; attaching happens below and needs a non-null parent.
        View root = inflater.inflate(R.layout.voip_call_ai_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VoipCallAiPhoneBinding bind(View view) {
        // A root that is not a ConstraintLayout throws ClassCastException.
        return new VoipCallAiPhoneBinding((ConstraintLayout) view);
    }

    /** voip_call_layout: the caller card, the in-call dial pad and the four call buttons. */
    public static final class CallLayout {
        public final LinearLayout root;
        public final FrameLayout headerCard;
        public final View headerBg;
        public final TextView tvCallName;
        public final TextView tvCallStatus;
        public final TextView tvMyLanguage;
        public final TextView tvOtherLanguage;
        public final DialpadView dialpadView;
        public final GlassButton btnMute;
        public final GlassButton btnKeyboard;
        public final GlassButton btnSpeaker;
        public final ImageView btnEndCall;

        /**
         * Each lookup is typed by its field, so a view of another class throws ClassCastException;
         * absent views leave their fields null.
         */
        CallLayout(LinearLayout root) {
            this.root = root;
            this.headerCard = root.findViewById(R.id.header_card);
            this.headerBg = root.findViewById(R.id.header_bg);
            this.tvCallName = root.findViewById(R.id.tv_call_name);
            this.tvCallStatus = root.findViewById(R.id.tv_call_status);
            this.tvMyLanguage = root.findViewById(R.id.tv_my_language);
            this.tvOtherLanguage = root.findViewById(R.id.tv_other_language);
            this.dialpadView = root.findViewById(R.id.dialpad_view);
            this.btnMute = root.findViewById(R.id.btn_mute);
            this.btnKeyboard = root.findViewById(R.id.btn_keyboard);
            this.btnSpeaker = root.findViewById(R.id.btn_speaker);
            this.btnEndCall = root.findViewById(R.id.btn_end_call);
        }
    }
}
