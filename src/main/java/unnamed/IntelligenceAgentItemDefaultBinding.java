/*
 * Gives the empty chat's greeting row direct handles on its views. Both inflate overloads route
 * the new tree through bind, which casts the root and finds the eight children by id. Nothing is
 * checked, so a view the layout lacks comes back as a null field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translatf.R;

/**
 * Views of the intelligence_agent_item_default layout: the greeting row shown on an empty chat, with three suggestions.
 */
public final class IntelligenceAgentItemDefaultBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView tvHiName;
    public final ImageView imgCollo;
    public final TextView tvHiCollo;
    public final TextView tvSetupGuide;
    /**
     * A ConstraintLayout Group passes its visibility to every view it references, so showing or
     * hiding it toggles the whole set at once.
     */
    public final Group groupOverlayPermission;
    /**
     * button1 to button3 are filled from the ids tvRecommend1 to tvRecommend3, in that order, so
     * field names and layout ids differ.
     */
    public final TextView button1;
    public final TextView button2;
    public final TextView button3;

    private IntelligenceAgentItemDefaultBinding(ConstraintLayout rootView, TextView tvHiName, ImageView imgCollo, TextView tvHiCollo, TextView tvSetupGuide, Group groupOverlayPermission, TextView button1, TextView button2, TextView button3) {
        this.rootView = rootView;
        this.tvHiName = tvHiName;
        this.imgCollo = imgCollo;
        this.tvHiCollo = tvHiCollo;
        this.tvSetupGuide = tvSetupGuide;
        this.groupOverlayPermission = groupOverlayPermission;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static IntelligenceAgentItemDefaultBinding inflate(LayoutInflater inflater) {
        // Passes a null parent with no attaching, the same path the three-argument overload takes.
        return inflate(inflater, null, false);
    }

    public static IntelligenceAgentItemDefaultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true calls parent.addView directly, so it needs a non-null parent.
        View root = inflater.inflate(R.layout.intelligence_agent_item_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IntelligenceAgentItemDefaultBinding bind(View view) {
        // Each findViewById result is cast to its parameter's type, so a view of another class
        // with that id throws ClassCastException here.
        return new IntelligenceAgentItemDefaultBinding((ConstraintLayout) view,
                view.findViewById(R.id.tvHiName),
                view.findViewById(R.id.imgCollo),
                view.findViewById(R.id.tvHiCollo),
                view.findViewById(R.id.tvSetupGuide),
                view.findViewById(R.id.groupOverlayPermission),
                view.findViewById(R.id.tvRecommend1),
                view.findViewById(R.id.tvRecommend2),
                view.findViewById(R.id.tvRecommend3));
    }
}
