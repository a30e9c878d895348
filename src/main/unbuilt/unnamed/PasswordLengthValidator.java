/*
 * Rejects text shorter than minLength. The error message comes from a plural resource whose
 * quantity and format argument are both minLength, which is assigned inside the argument list
 * before the third argument reads it.
 */
package unnamed;

import com.google.android.material.textfield.TextInputLayout;

public class PasswordLengthValidator extends TextInputValidator {
  public int minLength;

  public PasswordLengthValidator(TextInputLayout inputLayout, int minLength) {
    super(inputLayout);
    this.errorMessage =
        inputLayout
            .getResources()
            .getQuantityString(
                PluralResources.fui_error_weak_password, this.minLength = minLength, this.minLength);
  }

  /**
   * A length of exactly minLength passes.
   */
  @Override
  public boolean isValid(CharSequence text) {
    return text.length() >= this.minLength;
  }
}
