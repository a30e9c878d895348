/*
 * Holds typed references to the views of the dialog_select_daily_count layout so callers skip
 * repeated lookups. inflate builds the layout with an inflater and passes it to bind. bind looks
 * up each required child by ID and fails with the missing view's resource name if any lookup
 * returns null. The root must be a ConstraintLayout, and getRoot returns it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cylerex.translate.base.view.wheel.WheelView;
import com.lormetia.translatf.R;

public final class DialogSelectDailyCountBinding implements ViewBinding2 {
    /**
     * The same view object that was passed to bind, kept as the layout root.
     */
    public final ConstraintLayout rootView;
    public final View bottomLine;
    public final View btnBg;
    public final TextView btnChange;
    public final ImageView close;
    public final TextView descLeftDaily;
    public final TextView descRightComplete;
    public final TextView title;
    public final View wheelItemBg;
    public final WheelView wheelView;

    public DialogSelectDailyCountBinding(ConstraintLayout rootView, View bottomLine, View btnBg, TextView btnChange, ImageView close, TextView descLeftDaily, TextView descRightComplete, TextView title, View wheelItemBg, WheelView wheelView) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.btnBg = btnBg;
        this.btnChange = btnChange;
        this.close = close;
        this.descLeftDaily = descLeftDaily;
        this.descRightComplete = descRightComplete;
        this.title = title;
        this.wheelItemBg = wheelItemBg;
        this.wheelView = wheelView;
    }

    public static DialogSelectDailyCountBinding bind(View view) {
        // id always holds the ID of the lookup in progress. When a lookup returns null and the
        // nested checks fall through, the exception below can then name the view that was missing.
        int id = R.id.bottom_line;
        View bottomLine = ViewFinder.findById(view, R.id.bottom_line);
        if(bottomLine != null) {
            id = R.id.btn_bg;
            View btnBg = ViewFinder.findById(view, R.id.btn_bg);
            if(btnBg != null) {
                id = R.id.btn_change;
                TextView btnChange = (TextView)ViewFinder.findById(view, R.id.btn_change);
                if(btnChange != null) {
                    id = R.id.close;
                    ImageView close = (ImageView)ViewFinder.findById(view, R.id.close);
                    if(close != null) {
                        id = R.id.desc_left_daily;
                        TextView descLeftDaily = (TextView)ViewFinder.findById(view, R.id.desc_left_daily);
                        if(descLeftDaily != null) {
                            id = R.id.desc_right_complete;
                            TextView descRightComplete = (TextView)ViewFinder.findById(view, R.id.desc_right_complete);
                            if(descRightComplete != null) {
                                id = R.id.title;
                                TextView title = (TextView)ViewFinder.findById(view, R.id.title);
                                if(title != null) {
                                    id = R.id.wheel_item_bg;
                                    View wheelItemBg = ViewFinder.findById(view, R.id.wheel_item_bg);
                                    if(wheelItemBg != null) {
                                        id = R.id.wheel_view;
                                        WheelView wheelView = (WheelView)ViewFinder.findById(view, R.id.wheel_view);
                                        if(wheelView != null) {
                                            // Every lookup succeeded. The root itself is cast, so
                                            // a layout whose root is not a ConstraintLayout fails
                                            // here with ClassCastException.
                                            return new DialogSelectDailyCountBinding((ConstraintLayout)view, bottomLine, btnBg, btnChange, close, descLeftDaily, descRightComplete, title, wheelItemBg, wheelView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only after a null lookup. For example, if close is absent, id still holds
        // R.id.close and the message names that resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DialogSelectDailyCountBinding inflate(LayoutInflater inflater) {
        // With no parent and no attaching, the caller must place getRoot() in a window or
        // container itself.
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static DialogSelectDailyCountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToRoot false, so the returned view is the
        // layout root and not the parent. Attaching is then done by hand below, and parent must be
        // non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.dialog_select_daily_count, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
