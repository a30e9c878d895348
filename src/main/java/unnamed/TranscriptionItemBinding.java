/*
 * Binds a transcription_item row for TranscriptionAdapter: inflate creates the layout detached,
 * adds it to parent only when asked, and bind finds the time and content text views beneath it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of layout transcription_item: a sentence's start time and its text. */
public final class TranscriptionItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView timeText;
    public final TextView contentText;

    private TranscriptionItemBinding(LinearLayout rootView, TextView timeText, TextView contentText) {
        this.rootView = rootView;
        this.timeText = timeText;
        this.contentText = contentText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only while attachToParent is false.
     */
    public static TranscriptionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.transcription_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Both lookups run before the single check, so the message does not say which view is missing.
     * A non-LinearLayout root fails the cast below.
     */
    public static TranscriptionItemBinding bind(View rootView) {
        TextView timeText = ViewBindings.findChildViewById(rootView, R.id.time_text);
        TextView contentText = ViewBindings.findChildViewById(rootView, R.id.content_text);
        if (timeText == null || contentText == null) {
            throw new NullPointerException("Missing required view in transcription_item");
        }
        return new TranscriptionItemBinding((LinearLayout) rootView, timeText, contentText);
    }
}
