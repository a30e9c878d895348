/*
 * Checks text meant for a TextInputLayout and shows or clears the matching error on it.
 */
package unnamed;

import com.google.android.material.textfield.TextInputLayout;

public class TextInputValidator {
  public TextInputLayout inputLayout;

  public String errorMessage = ""; // Pesan default

  public TextInputValidator(TextInputLayout inputLayout) {
    this.inputLayout = inputLayout;
  }

  public String emptyErrorMessage;

  public boolean isValid(CharSequence text) {
   throw null;
  }

  public boolean validate(CharSequence text) {
    // Null or empty text fails with emptyErrorMessage only when that message is set. Otherwise
    // empty text falls through to isValid.
    if (emptyErrorMessage != null && (text == null || text.length() == 0)) {
      inputLayout.setError(emptyErrorMessage);
      return false;
    }
    if (isValid(text)) {
      // An empty error string clears any error shown on the layout.
      inputLayout.setError("");
      return true;
    } else {
      // errorMessage defaults to empty, so a failure with the default message returns false
      // without showing any text.
      inputLayout.setError(errorMessage);
      return false;
    }
  }
}
