/*
 * Wraps an optional TransformationMethod so a view's text is transformed by it first and then
 * passed through EmojiCompat processing, but only once EmojiCompat has finished loading. Focus
 * changes are forwarded to the wrapped method.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

public class EmojiTransformationWrapper implements TransformationMethod {
	/**
	 * May be null. Then getTransformation starts from the untransformed source, and onFocusChanged
	 * does nothing.
	 */
	public final TransformationMethod wrapped;

    public EmojiTransformationWrapper(TransformationMethod transformationMethod) {
        this.wrapped = transformationMethod;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // In the layout editor the source is returned as is, skipping both the wrapped method and
        // EmojiCompat.
        if (view.isInEditMode()) return source;
        CharSequence transformed = wrapped != null
                ? wrapped.getTransformation(source, view) : source;
        // A null result is returned without emoji processing, and so is any result while
        // EmojiCompat is in a state other than LOAD_STATE_SUCCEEDED.
        return (transformed == null || EmojiCompat.get().getLoadState() != EmojiCompat.LOAD_STATE_SUCCEEDED)
                ? transformed
                : EmojiCompat.get().process(transformed);
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused,
                               int direction, Rect previouslyFocusedRect) {
        if (wrapped != null) {
            wrapped.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }

    public TransformationMethod getWrapped() {
    	return wrapped;
    }
}
