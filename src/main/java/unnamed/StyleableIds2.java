package unnamed;

/**
 * Styleable ids of the upload progress bar; the values are the app's generated R.
 */
public final class StyleableIds2 {
    public static final int[] UploadProgressBar = R.styleable.UploadProgressBar;
    public static final int UploadProgressBar_progressColor = R.styleable.UploadProgressBar_progressColor;
    public static final int UploadProgressBar_cornerRadius = R.styleable.UploadProgressBar_cornerRadius;
}
