/*
 * Holds typed references to each view of the feedback dialog layout, built either by inflating the
 * layout or by binding an already inflated root. inflate always inflates without attaching, adds
 * the root to the parent itself when asked, then hands off to bind. bind looks up each required id
 * under the root in a fixed order and wraps three sub-views through their own binding classes. It
 * throws on the first id it cannot find, naming that resource. The root doubles as the layout
 * field, so getRoot and layout return the same object.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translatf.R;

/**
 * getRoot is its override from ViewBinding2, typed to the concrete ConstraintLayout root.
 */
public final class FeedbackDialogBinding implements ViewBinding2 {
    /**
     * Top-level view of the dialog; bind requires the inflated root to be a ConstraintLayout and
     * stores it here.
     */
    public final ConstraintLayout rootView;

    public final View bgImg1;

    public final View bgImg2;

    public final View bgImg3;

    public final View bgView;

    public final View bottomSpace;

    public final GlassButton btnSubmit;

    public final TextView contactEmailOptional;

    /**
     * Not looked up by id: bind fills it with the same root object as rootView, so both fields
     * refer to one view.
     */
    public final ConstraintLayout layout;

    public final TextView countTv;

    public final TextView detailedDescriptionRequired;

    public final EditText etContactEmail;

    /**
     * Sub-view found under the functionalityIssue id and wrapped by IssueTypeItemBinding, so its
     * children are reached through this binding rather than by separate lookups here.
     */
    public final IssueTypeItemBinding functionalityIssue;

    public final ImageView functionalityIssueArrow;

    public final Group groupImg2;

    public final Group groupImg3;

    public final ImageView img1;

    public final ImageView img1Close;

    public final View img1ClosePoint;

    public final ImageView img2;

    public final ImageView img2Close;

    public final View img2ClosePoint;

    public final ImageView img3;

    public final ImageView img3Close;

    public final View img3ClosePoint;

    public final TextView issueTypeOption;

    public final TextView loginAccount;

    /**
     * Second issue-type row, bound the same way as functionalityIssue from the view with id
     * textEditing.
     */
    public final IssueTypeItemBinding textEditing;

    public final ImageView textEditingArrow;

    public final TextView tipContactEmail;

    /**
     * Title bar sub-view wrapped by TitleBarBinding; bind fails before wrapping if the titleLayout
     * id is absent.
     */
    public final TitleBarBinding titleLayout;

    public final EditText txtInput;

    public final TextView typeRequired;

    /**
     * Only stores the references; all lookup and validation happen in bind, so calling this
     * directly skips the missing-view checks.
     */
    public FeedbackDialogBinding(ConstraintLayout rootView, View bgImg1,
            View bgImg2, View bgImg3, View bgView, View bottomSpace, GlassButton btnSubmit,
            TextView contactEmailOptional, ConstraintLayout layout, TextView countTv,
            TextView detailedDescriptionRequired, EditText etContactEmail,
            IssueTypeItemBinding functionalityIssue, ImageView functionalityIssueArrow, Group groupImg2,
            Group groupImg3, ImageView img1, ImageView img1Close, View img1ClosePoint,
            ImageView img2, ImageView img2Close, View img2ClosePoint, ImageView img3,
            ImageView img3Close, View img3ClosePoint, TextView issueTypeOption,
            TextView loginAccount, IssueTypeItemBinding textEditing, ImageView textEditingArrow,
            TextView tipContactEmail, TitleBarBinding titleLayout, EditText txtInput,
            TextView typeRequired) {
        this.rootView = rootView;
        this.bgImg1 = bgImg1;
        this.bgImg2 = bgImg2;
        this.bgImg3 = bgImg3;
        this.bgView = bgView;
        this.bottomSpace = bottomSpace;
        this.btnSubmit = btnSubmit;
        this.contactEmailOptional = contactEmailOptional;
        this.layout = layout;
        this.countTv = countTv;
        this.detailedDescriptionRequired = detailedDescriptionRequired;
        this.etContactEmail = etContactEmail;
        this.functionalityIssue = functionalityIssue;
        this.functionalityIssueArrow = functionalityIssueArrow;
        this.groupImg2 = groupImg2;
        this.groupImg3 = groupImg3;
        this.img1 = img1;
        this.img1Close = img1Close;
        this.img1ClosePoint = img1ClosePoint;
        this.img2 = img2;
        this.img2Close = img2Close;
        this.img2ClosePoint = img2ClosePoint;
        this.img3 = img3;
        this.img3Close = img3Close;
        this.img3ClosePoint = img3ClosePoint;
        this.issueTypeOption = issueTypeOption;
        this.loginAccount = loginAccount;
        this.textEditing = textEditing;
        this.textEditingArrow = textEditingArrow;
        this.tipContactEmail = tipContactEmail;
        this.titleLayout = titleLayout;
        this.txtInput = txtInput;
        this.typeRequired = typeRequired;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflation: no parent is passed, so none is used to build the root's layout
     * parameters and the root is not added anywhere.
     */
    public static FeedbackDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the parent must be non-null, since addView is called on it
     * directly.
     */
    public static FeedbackDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater build layout parameters
        // suited to that parent while leaving the adding to the branch below.
        View root = inflater.inflate(R.layout.activity_feedback_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Every inflation path ends in bind, so a layout missing any required id fails here as
        // well.
        return bind(root);
    }

    /**
     * Checks the layout in a fixed order and returns a fully populated binding, or throws on the
     * first missing id; a partly filled binding is never returned.
     */
    public static FeedbackDialogBinding bind(View rootView) {
        // Holds the id of the current lookup, so after a break it still names the view that was
        // not found.
        int id;
        // Any lookup that returns null breaks out of this labeled block, skipping the return and
        // falling through to the exception below.
        missingId: {
            id = R.id.bg_img_1;
            // Each required view is looked up under rootView by its id; a null result means the
            // layout lacks that view.
            View bgImg1 = ViewFinder.findChildViewById(rootView, id);
            if (bgImg1 == null) {
                break missingId;
            }

            id = R.id.bg_img_2;
            View bgImg2 = ViewFinder.findChildViewById(rootView, id);
            if (bgImg2 == null) {
                break missingId;
            }

            id = R.id.bg_img_3;
            View bgImg3 = ViewFinder.findChildViewById(rootView, id);
            if (bgImg3 == null) {
                break missingId;
            }

            id = R.id.bg_view;
            View bgView = ViewFinder.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.bottomSpace;
            View bottomSpace = ViewFinder.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.btn_submit;
            // Casts like this one assume the view under the id has the declared type; a view of
            // another type fails with ClassCastException instead of the missing-view error.
            GlassButton btnSubmit = (GlassButton) ViewFinder.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.contactEmailOptional;
            TextView contactEmailOptional = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (contactEmailOptional == null) {
                break missingId;
            }

            // No lookup or null check here: the root itself is reused, and the cast fails with
            // ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.count_tv;
            TextView countTv = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (countTv == null) {
                break missingId;
            }

            id = R.id.detailedDescriptionRequired;
            TextView detailedDescriptionRequired = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (detailedDescriptionRequired == null) {
                break missingId;
            }

            id = R.id.etContactEmail;
            EditText etContactEmail = (EditText) ViewFinder.findChildViewById(rootView, id);
            if (etContactEmail == null) {
                break missingId;
            }

            id = R.id.functionalityIssue;
            View functionalityIssueView = ViewFinder.findChildViewById(rootView, id);
            if (functionalityIssueView == null) {
                break missingId;
            }
            // The sub-view is handed to IssueTypeItemBinding.bind only after the null check, so a
            // missing row is reported by this method under its own id.
            IssueTypeItemBinding functionalityIssue = IssueTypeItemBinding.bind(functionalityIssueView);

            id = R.id.functionalityIssueArrow;
            ImageView functionalityIssueArrow = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (functionalityIssueArrow == null) {
                break missingId;
            }

            id = R.id.groupImg2;
            Group groupImg2 = (Group) ViewFinder.findChildViewById(rootView, id);
            if (groupImg2 == null) {
                break missingId;
            }

            id = R.id.groupImg3;
            Group groupImg3 = (Group) ViewFinder.findChildViewById(rootView, id);
            if (groupImg3 == null) {
                break missingId;
            }

            id = R.id.img_1;
            ImageView img1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (img1 == null) {
                break missingId;
            }

            id = R.id.img_1_close;
            ImageView img1Close = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (img1Close == null) {
                break missingId;
            }

            id = R.id.img_1_close_point;
            View img1ClosePoint = ViewFinder.findChildViewById(rootView, id);
            if (img1ClosePoint == null) {
                break missingId;
            }

            id = R.id.img_2;
            ImageView img2 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (img2 == null) {
                break missingId;
            }

            id = R.id.img_2_close;
            ImageView img2Close = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (img2Close == null) {
                break missingId;
            }

            id = R.id.img_2_close_point;
            View img2ClosePoint = ViewFinder.findChildViewById(rootView, id);
            if (img2ClosePoint == null) {
                break missingId;
            }

            id = R.id.img_3;
            ImageView img3 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (img3 == null) {
                break missingId;
            }

            id = R.id.img_3_close;
            ImageView img3Close = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (img3Close == null) {
                break missingId;
            }

            id = R.id.img_3_close_point;
            View img3ClosePoint = ViewFinder.findChildViewById(rootView, id);
            if (img3ClosePoint == null) {
                break missingId;
            }

            id = R.id.issueTypeOption;
            TextView issueTypeOption = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (issueTypeOption == null) {
                break missingId;
            }

            id = R.id.loginAccount;
            TextView loginAccount = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (loginAccount == null) {
                break missingId;
            }

            id = R.id.textEditing;
            View textEditingView = ViewFinder.findChildViewById(rootView, id);
            if (textEditingView == null) {
                break missingId;
            }
            // Same pattern as functionalityIssue: the textEditing view is checked for null first,
            // then wrapped by IssueTypeItemBinding.
            IssueTypeItemBinding textEditing = IssueTypeItemBinding.bind(textEditingView);

            id = R.id.textEditingArrow;
            ImageView textEditingArrow = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (textEditingArrow == null) {
                break missingId;
            }

            id = R.id.tipContactEmail;
            TextView tipContactEmail = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tipContactEmail == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            View titleLayoutView = ViewFinder.findChildViewById(rootView, id);
            if (titleLayoutView == null) {
                break missingId;
            }
            // TitleBarBinding.bind receives the title view only once it is known to exist.
            TitleBarBinding titleLayout = TitleBarBinding.bind(titleLayoutView);

            id = R.id.txt_input;
            EditText txtInput = (EditText) ViewFinder.findChildViewById(rootView, id);
            if (txtInput == null) {
                break missingId;
            }

            id = R.id.typeRequired;
            TextView typeRequired = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (typeRequired == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the root cast repeats the one used for
            // layout, so both fields hold the same object.
            return new FeedbackDialogBinding((ConstraintLayout) rootView, bgImg1, bgImg2, bgImg3,
                    bgView, bottomSpace, btnSubmit, contactEmailOptional, layout, countTv,
                    detailedDescriptionRequired, etContactEmail, functionalityIssue,
                    functionalityIssueArrow, groupImg2, groupImg3, img1, img1Close, img1ClosePoint,
                    img2, img2Close, img2ClosePoint, img3, img3Close, img3ClosePoint, issueTypeOption,
                    loginAccount, textEditing, textEditingArrow, tipContactEmail, titleLayout,
                    txtInput, typeRequired);
        }
        // Example: if etContactEmail is absent, id was last set to R.id.etContactEmail before the
        // break, so getResourceName yields that id's full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported as a NullPointerException whose message ends with that
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
