/*
 * Binds the translated-file answer row and its eighteen child fields. inflate builds the tree, and
 * bind resolves each child by id, passing include1 to the file-info binding for the file's icon
 * and name. Callers reach the views through the public fields and the root through getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translatf.R;

/**
 * Views of the intelligence_agent_item_response_file layout: a translated file with its status, progress and download, share and retry actions.
 */
public final class IntelligenceAgentResponseFileBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView tvContent;
    /**
     * group and groupTranslateFail are ConstraintLayout Groups, so setting either one's visibility
     * applies to every view it references.
     */
    public final Group group;
    /**
     * The nested file-row binding, whose root is this layout's include1 view.
     */
    public final IntelligenceAgentFileInfoBinding include1;
    public final Group groupTranslateFail;
    public final TextView tvFileStatus;
    /**
     * The image fields are typed AppCompatImageView, so the views with these ids must be that
     * class or a subclass, or bind throws ClassCastException.
     */
    public final AppCompatImageView imgFail;
    public final ProgressBar progressFile;
    public final AppCompatImageView imgDownload;
    /**
     * The ivClick fields and ivProgressDownloadFileBg are typed plain View, so any view class in
     * the layout fits them.
     */
    public final View ivClickDownload;
    public final AppCompatImageView imgShareFile;
    public final View ivClickShareFile;
    public final AppCompatImageView imgRefreshFile;
    public final View ivClickRefreshFile;
    public final ProgressBar progressDownloadFile;
    public final View ivProgressDownloadFileBg;
    /**
     * tv1, tv2 and ivBottom1 are found by ids of the same names.
     */
    public final TextView tv1;
    public final TextView tv2;
    public final View ivBottom1;

    /**
     * Takes every child in field order and is private, so only bind calls it.
     */
    private IntelligenceAgentResponseFileBinding(ConstraintLayout rootView, TextView tvContent, Group group, IntelligenceAgentFileInfoBinding include1, Group groupTranslateFail, TextView tvFileStatus, AppCompatImageView imgFail, ProgressBar progressFile, AppCompatImageView imgDownload, View ivClickDownload, AppCompatImageView imgShareFile, View ivClickShareFile, AppCompatImageView imgRefreshFile, View ivClickRefreshFile, ProgressBar progressDownloadFile, View ivProgressDownloadFileBg, TextView tv1, TextView tv2, View ivBottom1) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.group = group;
        this.include1 = include1;
        this.groupTranslateFail = groupTranslateFail;
        this.tvFileStatus = tvFileStatus;
        this.imgFail = imgFail;
        this.progressFile = progressFile;
        this.imgDownload = imgDownload;
        this.ivClickDownload = ivClickDownload;
        this.imgShareFile = imgShareFile;
        this.ivClickShareFile = ivClickShareFile;
        this.imgRefreshFile = imgRefreshFile;
        this.ivClickRefreshFile = ivClickRefreshFile;
        this.progressDownloadFile = progressDownloadFile;
        this.ivProgressDownloadFileBg = ivProgressDownloadFileBg;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.ivBottom1 = ivBottom1;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static IntelligenceAgentResponseFileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IntelligenceAgentResponseFileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, so its layout params come from parent.
        // attachToParent true then calls parent.addView and needs parent non-null.
        View root = inflater.inflate(R.layout.intelligence_agent_item_response_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IntelligenceAgentResponseFileBinding bind(View view) {
        // Of these lookups only include1 must exist, because the nested bind casts it to
        // LinearLayout and searches inside it. Any other missing id leaves a null field.
        return new IntelligenceAgentResponseFileBinding((ConstraintLayout) view,
                view.findViewById(R.id.tvContent),
                view.findViewById(R.id.group),
                IntelligenceAgentFileInfoBinding.bind(view.findViewById(R.id.include1)),
                view.findViewById(R.id.groupTranslateFail),
                view.findViewById(R.id.tvFileStatus),
                view.findViewById(R.id.imgFail),
                view.findViewById(R.id.progressFile),
                view.findViewById(R.id.imgDownload),
                view.findViewById(R.id.ivClickDownload),
                view.findViewById(R.id.imgShareFile),
                view.findViewById(R.id.ivClickShareFile),
                view.findViewById(R.id.imgRefreshFile),
                view.findViewById(R.id.ivClickRefreshFile),
                view.findViewById(R.id.progressDownloadFile),
                view.findViewById(R.id.ivProgressDownloadFileBg),
                view.findViewById(R.id.tv1),
                view.findViewById(R.id.tv2),
                view.findViewById(R.id.ivBottom1));
    }
}
