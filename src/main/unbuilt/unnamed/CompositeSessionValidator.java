/*
 * Tries a list of session validators in order and returns the first result whose session type is
 * non-zero.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.params.SessionConfiguration;

import java.util.Iterator;
import java.util.List;

public final class CompositeSessionValidator implements SessionValidator {
    public final List<SessionValidator> validators;

    public CompositeSessionValidator(List<SessionValidator> list) {
        this.validators = list;
    }

    // Returns the first result with a non-zero session type, or an empty result
    @Override
    public SessionValidator.ValidationResult createSession(SessionConfiguration configuration)
            throws CameraAccessException {
        Iterator iterator = this.validators.iterator();
        while (iterator.hasNext()) {
            SessionValidator.ValidationResult validationResult = ((SessionValidator) iterator.next()).createSession(configuration);
            // Later validators are not called once one succeeds; an exception from any validator
            // stops the loop and propagates.
            if (validationResult.getSessionType() != 0) {
                return validationResult;
            }
        }

        // Reached when the list is empty or every result had type 0.
        return new ValidationResult(0, 0, 0L);
    }
}
