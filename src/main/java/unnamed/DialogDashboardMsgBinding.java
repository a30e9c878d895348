/*
 * Binds the dialog_dashboard_msg layout to typed fields. inflate creates the view tree and hands
 * it to bind, which looks up each child by id, checks that it exists, and builds one object
 * holding every reference. The layout's root must be a NestedScrollView, and it is stored both as
 * root and as scrollView. A missing child stops binding with an exception that names its id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translatf.R;

/**
 * Implements ViewBinding2 so generic code can reach the top-level view through getRoot.
 */
public final class DialogDashboardMsgBinding implements ViewBinding2 {

    /**
     * Every view field is non-null on an instance built by bind, since bind throws rather than
     * construct one with a missing child.
     */
    public final GlassButton btnFun;

    public final AppCompatImageView ivVideoDefault;

    public final ImageView msgClose;

    public final View msgCloseClick;

    public final TextView msgDailyAverage;

    public final TextView msgDailyNumber;

    public final View msgHeight;

    public final FrameLayout msgIcon;

    public final TextView msgInstructions;

    public final TextView msgInstructionsDesc;

    public final View msgLine1;

    public final View msgLine2;

    public final ImageView msgShare;

    public final View msgShareClick;

    public final TextView msgTitle;

    public final TextView msgTotal;

    public final TextView msgTotalNumber;

    public final VideoView msgWeb;

    public final AppCompatImageView msgWebCover;

    /**
     * Same object as scrollView; getRoot returns this one.
     */
    public final NestedScrollView root;

    public final NestedScrollView scrollView;

    /**
     * Parameters follow the field list with root first and scrollView last; bind passes the same
     * root object in both places.
     */
    public DialogDashboardMsgBinding(NestedScrollView root, GlassButton btnFun,
            AppCompatImageView ivVideoDefault, ImageView msgClose, View msgCloseClick,
            TextView msgDailyAverage, TextView msgDailyNumber, View msgHeight, FrameLayout msgIcon,
            TextView msgInstructions, TextView msgInstructionsDesc, View msgLine1, View msgLine2,
            ImageView msgShare, View msgShareClick, TextView msgTitle, TextView msgTotal,
            TextView msgTotalNumber, VideoView msgWeb, AppCompatImageView msgWebCover,
            NestedScrollView scrollView) {
        // The constructor only stores references and checks nothing; bind is the path that
        // guarantees they are present.
        this.root = root;
        this.btnFun = btnFun;
        this.ivVideoDefault = ivVideoDefault;
        this.msgClose = msgClose;
        this.msgCloseClick = msgCloseClick;
        this.msgDailyAverage = msgDailyAverage;
        this.msgDailyNumber = msgDailyNumber;
        this.msgHeight = msgHeight;
        this.msgIcon = msgIcon;
        this.msgInstructions = msgInstructions;
        this.msgInstructionsDesc = msgInstructionsDesc;
        this.msgLine1 = msgLine1;
        this.msgLine2 = msgLine2;
        this.msgShare = msgShare;
        this.msgShareClick = msgShareClick;
        this.msgTitle = msgTitle;
        this.msgTotal = msgTotal;
        this.msgTotalNumber = msgTotalNumber;
        this.msgWeb = msgWeb;
        this.msgWebCover = msgWebCover;
        this.scrollView = scrollView;
    }

    /**
     * Inflates without a parent, so the view is unattached and gets no layout params from a
     * container.
     */
    public static DialogDashboardMsgBinding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and adds the view itself afterwards, so root supplies
     * layout params either way; attachToRoot true with a null root fails with NullPointerException
     * at addView.
     */
    public static DialogDashboardMsgBinding inflate(
            LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        View view = inflater.inflate(R.layout.dialog_dashboard_msg, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks up the children in a fixed order and reports only the first one missing; a child of
     * the wrong class fails its cast with ClassCastException instead.
     */
    public static DialogDashboardMsgBinding bind(View rootView) {
        int id;
        // Each step stores its id before the lookup, so breaking out of this block leaves id
        // holding the view that was not found.
        missingId: {
            id = R.id.btnFun;
            GlassButton btnFun = (GlassButton) ViewFinder.find(rootView, id);
            if (btnFun == null) {
                break missingId;
            }

            id = R.id.iv_video_default;
            AppCompatImageView ivVideoDefault = (AppCompatImageView) ViewFinder.find(rootView, id);
            if (ivVideoDefault == null) {
                break missingId;
            }

            id = R.id.msg_close;
            ImageView msgClose = (ImageView) ViewFinder.find(rootView, id);
            if (msgClose == null) {
                break missingId;
            }

            id = R.id.msg_close_click;
            // Plain View children such as this one need no cast, so only their presence is
            // checked.
            View msgCloseClick = ViewFinder.find(rootView, id);
            if (msgCloseClick == null) {
                break missingId;
            }

            id = R.id.msg_daily_average;
            TextView msgDailyAverage = (TextView) ViewFinder.find(rootView, id);
            if (msgDailyAverage == null) {
                break missingId;
            }

            id = R.id.msg_daily_number;
            TextView msgDailyNumber = (TextView) ViewFinder.find(rootView, id);
            if (msgDailyNumber == null) {
                break missingId;
            }

            id = R.id.msg_height;
            View msgHeight = ViewFinder.find(rootView, id);
            if (msgHeight == null) {
                break missingId;
            }

            id = R.id.msg_icon;
            FrameLayout msgIcon = (FrameLayout) ViewFinder.find(rootView, id);
            if (msgIcon == null) {
                break missingId;
            }

            id = R.id.msg_instructions;
            TextView msgInstructions = (TextView) ViewFinder.find(rootView, id);
            if (msgInstructions == null) {
                break missingId;
            }

            id = R.id.msg_instructions_desc;
            TextView msgInstructionsDesc = (TextView) ViewFinder.find(rootView, id);
            if (msgInstructionsDesc == null) {
                break missingId;
            }

            id = R.id.msg_line_1;
            View msgLine1 = ViewFinder.find(rootView, id);
            if (msgLine1 == null) {
                break missingId;
            }

            id = R.id.msg_line_2;
            View msgLine2 = ViewFinder.find(rootView, id);
            if (msgLine2 == null) {
                break missingId;
            }

            id = R.id.msg_share;
            ImageView msgShare = (ImageView) ViewFinder.find(rootView, id);
            if (msgShare == null) {
                break missingId;
            }

            id = R.id.msg_share_click;
            View msgShareClick = ViewFinder.find(rootView, id);
            if (msgShareClick == null) {
                break missingId;
            }

            id = R.id.msg_title;
            TextView msgTitle = (TextView) ViewFinder.find(rootView, id);
            if (msgTitle == null) {
                break missingId;
            }

            id = R.id.msg_total;
            TextView msgTotal = (TextView) ViewFinder.find(rootView, id);
            if (msgTotal == null) {
                break missingId;
            }

            id = R.id.msg_total_number;
            TextView msgTotalNumber = (TextView) ViewFinder.find(rootView, id);
            if (msgTotalNumber == null) {
                break missingId;
            }

            id = R.id.msg_web;
            VideoView msgWeb = (VideoView) ViewFinder.find(rootView, id);
            if (msgWeb == null) {
                break missingId;
            }

            id = R.id.msg_web_cover;
            AppCompatImageView msgWebCover = (AppCompatImageView) ViewFinder.find(rootView, id);
            if (msgWebCover == null) {
                break missingId;
            }

            // The root itself serves as the scroll view, so a root of another class throws
            // ClassCastException here, after every child was found.
            NestedScrollView scrollView = (NestedScrollView) rootView;

            // Arguments must match the constructor's parameter order exactly, since many share a
            // type and a swap would still compile.
            return new DialogDashboardMsgBinding((NestedScrollView) rootView, btnFun, ivVideoDefault,
                    msgClose, msgCloseClick, msgDailyAverage, msgDailyNumber, msgHeight, msgIcon,
                    msgInstructions, msgInstructionsDesc, msgLine1, msgLine2, msgShare, msgShareClick,
                    msgTitle, msgTotal, msgTotalNumber, msgWeb, msgWebCover, scrollView);
        }
        // getResourceName gives the package:type/entry form of the id, which makes the message
        // readable; it throws if the id has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Satisfies ViewBinding2 by returning the inflated top-level view.
     */
    @Override
    public NestedScrollView getRoot() {
        return root;
    }
}
