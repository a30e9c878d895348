/*
 * Signs users in through a lazily built FirebaseAuth tied to an app registered under APP_NAME, and
 * creates that app on first use. The email and credential methods first check canLinkCurrentUser.
 * When it holds, they hand the credential to S0 on the auth object's ug(); otherwise they call uc
 * or uv. linkAccount signs in with one credential, then passes another to S0.
 */
package unnamed;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.data.model.FlowParameters;
import com.firebase.ui.auth.ui.HelperActivityBase;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class AuthHelper {
    /**
     * It is public and not final, so assigning it changes the name that later getOrCreateApp
     * lookups use.
     */
    public static String APP_NAME = "FUIScratchApp";
    public static AuthHelper instance;
    public FirebaseAuth firebaseAuth;

    public static synchronized AuthHelper getInstance() {
        if (instance == null) {
            instance = new AuthHelper();
        }
        return instance;
    }

    public boolean canLinkCurrentUser(FirebaseAuth firebaseAuth, FlowParameters flowParameters) {
        // ug() is checked for null before R0() is called on it, and all three conditions must
        // hold.
        return flowParameters.uc() && firebaseAuth.ug() != null && firebaseAuth.ug().R0();
    }

    public Task<AuthResult> signInWithEmailAndPassword(FirebaseAuth auth, FlowParameters flowParameters, String email, String password) {
        if (canLinkCurrentUser(auth, flowParameters)) {
            return auth.ug().S0(EmailCredentialFactory.getCredential(email, password));
        }
        return auth.uc(email, password);
    }

    public final ContextProvider getOrCreateApp(ContextProvider defaultApp) {
        try {
            return ContextProvider.getInstance(APP_NAME);
        } catch (IllegalStateException e) {
            // When the lookup by APP_NAME throws IllegalStateException, an app is initialized
            // under that name from defaultApp's context and options, so later lookups find it.
            return ContextProvider.initialize(defaultApp.getApplicationContext(), defaultApp.getOptions(), APP_NAME);
        }
    }

    public final FirebaseAuth getFirebaseAuth(FlowParameters flowParameters) {
        // The instance is built once; later calls return the cached one and ignore the
        // flowParameters they pass.
        if (this.firebaseAuth == null) {
            AuthUI instance = AuthUI.uk(flowParameters.us);
            this.firebaseAuth = FirebaseAuth.getInstance(getOrCreateApp(instance.uc()));
            // The a(ug(), uh()) call runs only at creation, so it applies once per cached
            // instance.
            if (instance.ul()) {
                this.firebaseAuth.a(instance.ug(), instance.uh());
            }
        }
        return this.firebaseAuth;
    }

    public Task<AuthResult> startActivityForSignIn(HelperActivityBase activityBase, FederatedProvider provider, FlowParameters flowParameters) {
        return getFirebaseAuth(flowParameters).uy(activityBase, provider);
    }

    public Task<AuthResult> linkAccount(AuthCredential existingCredential, AuthCredential newCredential, FlowParameters flowParameters) {
        // Sign in with the existing credential first, then link the new one to that user
        return getFirebaseAuth(flowParameters).uv(existingCredential).continueWithTask(new com.google.android.gms.tasks.Continuation<AuthResult, Task<AuthResult>>() {
            @Override
            public Task<AuthResult> then(Task<AuthResult> authResultTask) {
                // A failed sign-in task is returned unchanged, so the caller sees its original
                // error and no S0 call is made.
                return authResultTask.isSuccessful() ? authResultTask.getResult().D().S0(newCredential) : authResultTask;
            }
        });
    }

    public Task<AuthResult> signInWithCredential(FirebaseAuth auth, FlowParameters flowParameters, AuthCredential credential) {
        if (canLinkCurrentUser(auth, flowParameters)) {
            return auth.ug().S0(credential);
        }
        return auth.uv(credential);
    }

    public Task<AuthResult> signInWithCredentialOnly(AuthCredential credential, FlowParameters flowParameters) {
        // Unlike signInWithCredential, this never checks canLinkCurrentUser, so it always calls
        // uv.
        return getFirebaseAuth(flowParameters).uv(credential);
    }
}
