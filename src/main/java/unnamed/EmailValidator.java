/*
 * Checks text typed into a TextInputLayout against the platform email pattern, with error texts
 * for an invalid and an empty address taken from string resources.
 */
package unnamed;

import android.util.Patterns;

import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Matcher;

/** Email address validator. */
public class EmailValidator extends TextInputValidator {

    public EmailValidator(TextInputLayout textInputLayout) {
        super(textInputLayout);
        errorMessage = inputLayout.getResources()
                .getString(StringIds.fui_invalid_email_address);
        emptyErrorMessage =
                inputLayout.getResources().getString(StringIds.fui_missing_email_address);
    }

    @Override
    public boolean isValid(CharSequence input) {
        // matches() requires the whole input to fit the pattern, not just part of it.
        Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(input);
        return matcher.matches();
    }
}
