package unnamed;

/**
 * Styleable ids of the custom views that read them through this holder; the values are the app's
 * generated R.
 */
public final class StyleableIds {
    public static final int CameraView_cameraAutoFocusMarker = R.styleable.CameraView_cameraAutoFocusMarker;
    public static final int[] MaterialAlertDialog = R.styleable.MaterialAlertDialog;
    public static final int MaterialAlertDialog_backgroundTint = R.styleable.MaterialAlertDialog_backgroundTint;
    public static final int[] OSMultiSeekbar = R.styleable.OSMultiSeekbar;
    public static final int OSMultiSeekbar_android_enabled = R.styleable.OSMultiSeekbar_android_enabled;
    public static final int OSMultiSeekbar_osMultiSeekbarMax = R.styleable.OSMultiSeekbar_osMultiSeekbarMax;
    public static final int OSMultiSeekbar_osMultiSeekbarMin = R.styleable.OSMultiSeekbar_osMultiSeekbarMin;
    public static final int OSMultiSeekbar_osMultiSeekbarProgress = R.styleable.OSMultiSeekbar_osMultiSeekbarProgress;
    public static final int[] ToDoListStyle = R.styleable.ToDoListStyle;
    public static final int ToDoListStyle_emptyTip = R.styleable.ToDoListStyle_emptyTip;
    public static final int ToDoListStyle_listType = R.styleable.ToDoListStyle_listType;
    public static final int ToDoListStyle_needSubTitle = R.styleable.ToDoListStyle_needSubTitle;

    /**
     * Styleable ids of the upload progress bar; the values are the app's generated R.
     */
    public static final int[] UploadProgressBar = R.styleable.UploadProgressBar;
    public static final int UploadProgressBar_progressColor = R.styleable.UploadProgressBar_progressColor;
    public static final int UploadProgressBar_cornerRadius = R.styleable.UploadProgressBar_cornerRadius;
}
