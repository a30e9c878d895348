/*
 * Builds a Firebase AuthCredential from a Google ID token and access token.
 */
package unnamed;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GoogleAuthCredential;

public class AuthCredentialFactory {
    public static AuthCredential createGoogleCredential(String idToken, String accessToken) {
        return new GoogleAuthCredential(idToken, accessToken);
    }
}
