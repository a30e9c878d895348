/*
 * Signs a user in through the auth instance of the configured app and reports progress as auth
 * states: loading first, then success with a response or failure with the exception. init must run
 * before start, because start uses the auth field set there and ignores its firebaseAuth argument.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.FlowParameters;
import com.firebase.ui.auth.data.model.User;
import com.firebase.ui.auth.ui.HelperActivityBase;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class AnonymousSignInHandler extends BaseAuthHandler<FlowParameters> {

    public FirebaseAuth auth;

    public AnonymousSignInHandler(Application application) {
        super(application, "anonymous");
    }

    @Override
    public void init() {
        auth = createFirebaseAuth();
    }

    /**
     * The instance is picked by the app name in the handler's arguments, so those arguments must
     * already be set when init runs.
     */
    private FirebaseAuth createFirebaseAuth() {
        return AuthUI.getInstance(getArguments().appName).getAuth();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void start(
            FirebaseAuth firebaseAuth, HelperActivityBase activity, String emailHint) {
        setAuthState(AuthStateFactory.loading());


        auth.uu()
                .addOnSuccessListener(this::onAuthSuccess)
                .addOnFailureListener(this::handleError);
    }
    private void handleError(Exception e) {
        setAuthState(AuthStateFactory.failure(e));
    }
    public final void onAuthSuccess(AuthResult authResult) {
        boolean isNewUser = authResult.m0().I();


        setAuthState(AuthStateFactory.success(buildResponse(isNewUser)));
    }
    /**
     * The response carries a user built with provider "anonymous" and a null second field, plus
     * the new-user flag read from the result.
     */
    public final IdpResponse buildResponse(boolean isNewUser) {
        return new IdpResponse.Builder(new User.Builder("anonymous", null)
                .build())
                .setNewUser(isNewUser)
                .build();
    }


}
