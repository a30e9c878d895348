/*
 * Holds typed references to every view of the input-translate screen, built from the screen's
 * layout resource. `inflate` creates the view tree and hands it to `bind`. `bind` then looks up
 * sixteen required descendants in a fixed order and passes them, together with the root, to the
 * constructor. The lookups are nested, so construction happens only after every one succeeds. The
 * first missing view stops the chain and is reported by name, which means the fields of a returned
 * binding are never null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translatf.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class InputTranslateBinding implements ViewBinding {
    public final ConstraintLayout cl_edt_layout;
    public final AppCompatEditText edt_input;
    public final AppCompatImageView iv_camera;
    public final AppCompatImageView iv_file;
    public final AppCompatImageView iv_file_dot;
    public final AppCompatImageView iv_model_arrow;
    public final AppCompatImageView iv_model_logo;
    /**
     * Unlike the other `iv_` fields, this one is typed as GlassButton. The layout's view with this
     * id must therefore be that widget, or the cast in `bind` throws ClassCastException.
     */
    public final GlassButton iv_send;
    public final AppCompatImageView iv_voice;
    public final ConstraintLayout model_layout;
    public final ConstraintLayout rootView;
    public final TextView tv_model_name;
    public final View v_camera_click;
    public final View v_file_click;
    public final View v_input_click;
    public final View v_shadow;
    public final View v_voice_click;

    /**
     * The parameters follow the same order in which `bind` finds the views, with the root first.
     * Called directly, this constructor performs no null checks, so only `bind` guarantees that
     * every view is present.
     */
    public InputTranslateBinding(ConstraintLayout rootView, ConstraintLayout cl_edt_layout, AppCompatEditText edt_input, AppCompatImageView iv_camera, AppCompatImageView iv_file, AppCompatImageView iv_file_dot, AppCompatImageView iv_model_arrow, AppCompatImageView iv_model_logo, GlassButton iv_send, AppCompatImageView iv_voice, ConstraintLayout model_layout, TextView tv_model_name, View v_camera_click, View v_file_click, View v_input_click, View v_shadow, View v_voice_click) {
        this.rootView = rootView;
        this.cl_edt_layout = cl_edt_layout;
        this.edt_input = edt_input;
        this.iv_camera = iv_camera;
        this.iv_file = iv_file;
        this.iv_file_dot = iv_file_dot;
        this.iv_model_arrow = iv_model_arrow;
        this.iv_model_logo = iv_model_logo;
        this.iv_send = iv_send;
        this.iv_voice = iv_voice;
        this.model_layout = model_layout;
        this.tv_model_name = tv_model_name;
        this.v_camera_click = v_camera_click;
        this.v_file_click = v_file_click;
        this.v_input_click = v_input_click;
        this.v_shadow = v_shadow;
        this.v_voice_click = v_voice_click;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static InputTranslateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated unattached so that `bind` can run on it whether or not it is added.
     * `parent` supplies layout params, and it must be non-null when `attachToRoot` is true because
     * `addView` is then called on it.
     */
    public static InputTranslateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.activity_input_translate, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches below `rootView` by id, and any null result ends the chain. The views
     * are checked in alphabetical order of id name. If both `iv_file` and `v_shadow` are missing,
     * for example, the error names `iv_file`, because it is reached first.
     */
    public static InputTranslateBinding bind(View rootView) {
        // `id` is updated just before each lookup, so after a failure it holds exactly the id that
        // came back null. The throw at the end reads it.
        int id = R.id.cl_edt_layout;
        ConstraintLayout cl_edt_layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_edt_layout);
        if (cl_edt_layout != null) {
            id = R.id.edt_input;
            AppCompatEditText edt_input = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.edt_input);
            if (edt_input != null) {
                id = R.id.iv_camera;
                AppCompatImageView iv_camera = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.iv_camera);
                if (iv_camera != null) {
                    id = R.id.iv_file;
                    AppCompatImageView iv_file = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.iv_file);
                    if (iv_file != null) {
                        id = R.id.iv_file_dot;
                        AppCompatImageView iv_file_dot = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.iv_file_dot);
                        if (iv_file_dot != null) {
                            id = R.id.iv_model_arrow;
                            AppCompatImageView iv_model_arrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.iv_model_arrow);
                            if (iv_model_arrow != null) {
                                id = R.id.iv_model_logo;
                                AppCompatImageView iv_model_logo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.iv_model_logo);
                                if (iv_model_logo != null) {
                                    id = R.id.iv_send;
                                    // The cast is checked only after the lookup returns non-null.
                                    // A missing view therefore produces the missing-view
                                    // exception, and a view of the wrong class produces
                                    // ClassCastException.
                                    GlassButton iv_send = (GlassButton) ViewBindings.findChildViewById(rootView, R.id.iv_send);
                                    if (iv_send != null) {
                                        id = R.id.iv_voice;
                                        AppCompatImageView iv_voice = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.iv_voice);
                                        if (iv_voice != null) {
                                            id = R.id.model_layout;
                                            ConstraintLayout model_layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.model_layout);
                                            if (model_layout != null) {
                                                id = R.id.tv_model_name;
                                                TextView tv_model_name = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_model_name);
                                                if (tv_model_name != null) {
                                                    id = R.id.v_camera_click;
                                                    View v_camera_click = ViewBindings.findChildViewById(rootView, R.id.v_camera_click);
                                                    if (v_camera_click != null) {
                                                        id = R.id.v_file_click;
                                                        View v_file_click = ViewBindings.findChildViewById(rootView, R.id.v_file_click);
                                                        if (v_file_click != null) {
                                                            id = R.id.v_input_click;
                                                            View v_input_click = ViewBindings.findChildViewById(rootView, R.id.v_input_click);
                                                            if (v_input_click != null) {
                                                                id = R.id.v_shadow;
                                                                View v_shadow = ViewBindings.findChildViewById(rootView, R.id.v_shadow);
                                                                if (v_shadow != null) {
                                                                    id = R.id.v_voice_click;
                                                                    View v_voice_click = ViewBindings.findChildViewById(rootView, R.id.v_voice_click);
                                                                    if (v_voice_click != null) {
                                                                        // This line is reached only after all sixteen
                                                                        // lookups succeed. The root is cast to
                                                                        // ConstraintLayout here, so a root of any other type
                                                                        // fails at this point even though every child was
                                                                        // found.
                                                                        return new InputTranslateBinding((ConstraintLayout) rootView, cl_edt_layout, edt_input, iv_camera, iv_file, iv_file_dot, iv_model_arrow, iv_model_logo, iv_send, iv_voice, model_layout, tv_model_name, v_camera_click, v_file_click, v_input_click, v_shadow, v_voice_click);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Control reaches this line only through a failed lookup. The resource name, in
        // "package:type/entry" form, makes the message identify the layout entry to check.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
