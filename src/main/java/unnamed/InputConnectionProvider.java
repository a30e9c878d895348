/*
 * Single-method interface that creates an InputConnection from the given EditorInfo.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public interface InputConnectionProvider {
    InputConnection createInputConnection(EditorInfo editorInfo);
}
