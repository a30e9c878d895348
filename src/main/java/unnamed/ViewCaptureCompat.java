package unnamed;

import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import androidx.annotation.DoNotInline;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.view.autofill.AutofillIdCompat;
import androidx.core.view.contentcapture.ContentCaptureSessionCompat;

/**
 * Helper for accessing features in {@link View}.
 */
public class ViewCaptureCompat {

    /**
     * Each API level's calls are kept in a separate nested class and reached only after the SDK
     * check, so older platforms never resolve the newer View methods.
     */
    @RequiresApi(26)
    public static class Api26Impl {
        /**
         * DoNotInline stops these calls from being inlined into the version-checked callers, which
         * would defeat the separation.
         */
        @DoNotInline
        public static android.view.autofill.AutofillId getAutofillId (View view) {
            return view.getAutofillId();
        }
    }

    @RequiresApi(29)
    public static class Api29Impl {

        @DoNotInline
        public static android.view.contentcapture.ContentCaptureSession getContentCaptureSession (View view) {
            return view.getContentCaptureSession();
        }
    }

    @RequiresApi(30)
    public static class Api30Impl {
        @DoNotInline
        public static void setImportantForContentCapture (View view, int mode) {
            view.setImportantForContentCapture(mode);
        }
    }

    /**
     * Returns the {@link android.view.autofill.AutofillId View identifier} of an entity that's
     * used to uniquely identify a view and provide support for the Autofill Framework.
     *
     * @return {@link AutofillIdCompat} object wrapping the {@link android.view.autofill.AutofillId
     * View identifier}, or null if no autofill id is available.
     */
    public static @Nullable
    AutofillIdCompat getAutofillId (View view) {
        // Below API 26, the result is always null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AutofillId autofillId = Api26Impl.getAutofillId(view);
            return AutofillIdCompat.toAutofillIdCompat(autofillId);
        }
        return null;
    }

    /**
     * Returns the {@link ContentCaptureSession} associated to this view, from the closest
     * parent (or {@code this}) that has one set.
     *
     * @return {@link ContentCaptureSession} object wrapping the {@link ContentCaptureSession}
     * associated to this view, or null if there's none.
     */
    public static @Nullable
    ContentCaptureSessionCompat getContentCaptureSessionCompat (View view) {
        // Returns null below API 29, and also when the view has no session.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentCaptureSession contentCaptureSession = Api29Impl.getContentCaptureSession(view);
            return contentCaptureSession == null
                    ? null
                    : ContentCaptureSessionCompat.toContentCaptureSessionCompat(contentCaptureSession,
                            view);
        }
        return null;
    }

    /**
     * Sets an explicit flags to indicate if the content represented by a view is important for
     * Content Capture purposes.
     * @see View#setImportantForContentCapture(int)
     *
     * @param mode   One of {@link View#IMPORTANT_FOR_CONTENT_CAPTURE_AUTO},
     *               {@link View#IMPORTANT_FOR_CONTENT_CAPTURE_YES},
     *               {@link View#IMPORTANT_FOR_CONTENT_CAPTURE_NO}, or
     *               {@link View#IMPORTANT_FOR_CONTENT_CAPTURE_YES_EXCLUDE_DESCENDANTS},
     *               {@link View#IMPORTANT_FOR_CONTENT_CAPTURE_NO_EXCLUDE_DESCENDANTS}.
     */
    public static void setImportantForContentCapture(View view, int mode) {
        // Below API 30, this does nothing and mode is ignored, so callers cannot rely on the flag
        // having been applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Api30Impl.setImportantForContentCapture(view, mode);
        }
    }
}
