package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of file_translate: the file translation page (history list, the picked file with its upload state).
 */
public final class FileTranslateBinding implements Binding {

    public final ConstraintLayout root;

    public final RecyclerView recyclerview;

    public final ImageView ivFileIcon;

    public final TextView tvFileName;

    public final TextView tvFileSize;

    public final ImageView ivUploadProgress;

    public final ImageView uploadProgress;

    public final Group groupAdd;

    public final Group groupSend;

    public FileTranslateBinding(ConstraintLayout root, RecyclerView recyclerview, ImageView ivFileIcon, TextView tvFileName, TextView tvFileSize, ImageView ivUploadProgress, ImageView uploadProgress, Group groupAdd, Group groupSend) {
        this.root = root;
        this.recyclerview = recyclerview;
        this.ivFileIcon = ivFileIcon;
        this.tvFileName = tvFileName;
        this.tvFileSize = tvFileSize;
        this.ivUploadProgress = ivUploadProgress;
        this.uploadProgress = uploadProgress;
        this.groupAdd = groupAdd;
        this.groupSend = groupSend;
    }

    public static FileTranslateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FileTranslateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.file_translate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FileTranslateBinding bind(View rootView) {
        RecyclerView recyclerview = rootView.findViewById(R.id.recyclerview);
        if (recyclerview == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recyclerview)));
        }
        ImageView ivFileIcon = rootView.findViewById(R.id.iv_file_icon);
        if (ivFileIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_file_icon)));
        }
        TextView tvFileName = rootView.findViewById(R.id.tv_file_name);
        if (tvFileName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_file_name)));
        }
        TextView tvFileSize = rootView.findViewById(R.id.tv_file_size);
        if (tvFileSize == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_file_size)));
        }
        ImageView ivUploadProgress = rootView.findViewById(R.id.iv_upload_progress);
        if (ivUploadProgress == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_upload_progress)));
        }
        ImageView uploadProgress = rootView.findViewById(R.id.upload_progress);
        if (uploadProgress == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.upload_progress)));
        }
        Group groupAdd = rootView.findViewById(R.id.group_add);
        if (groupAdd == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.group_add)));
        }
        Group groupSend = rootView.findViewById(R.id.group_send);
        if (groupSend == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.group_send)));
        }
        return new FileTranslateBinding((ConstraintLayout) rootView, recyclerview, ivFileIcon, tvFileName, tvFileSize, ivUploadProgress, uploadProgress, groupAdd, groupSend);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
