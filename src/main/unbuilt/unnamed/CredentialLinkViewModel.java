/*
 * Completes the linking of a pending credential after an identity-provider sign-in and publishes
 * each outcome through setResult. setPendingCredential stores the credential and email that
 * handleResponse and the sign-in continuation later read, so a credential is linked only if it was
 * set first. handleResponse rejects failed responses and mismatched emails. It then takes one of
 * three paths: it links directly to a signed-in, non-anonymous user; it links through AuthHelper
 * when that helper allows linking the current user; or it signs in with the new credential and
 * then tries to link the pending one.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.FirebaseUiException;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;

public class CredentialLinkViewModel extends AuthViewModel {
    public AuthCredential pendingCredential;
    public String pendingEmail;

    public CredentialLinkViewModel(Application application) {
        super(application);
    }

    /**
     * A null email skips the email match check in handleResponse, and a null credential makes
     * hasPendingCredential return false.
     */
    public void setPendingCredential(AuthCredential authCredential, String str) {
        this.pendingCredential = authCredential;
        this.pendingEmail = str;
    }

    public boolean hasPendingCredential() {
        return this.pendingCredential != null;
    }

    public void handleResponse(IdpResponse idpResponse) {
        if (!idpResponse.isSuccessful()) {
            setResult(AuthResource.forFailure(idpResponse.getError()));
        } else if (isEmailOrPhone(idpResponse.getProviderType())) {
            // This case is thrown to the caller rather than passed to setResult, so observers of
            // the result never see it.
            throw new IllegalStateException("This handler cannot be used to link email or phone providers.");
        } else if (this.pendingEmail != null && !this.pendingEmail.equals(idpResponse.getEmail())) {
            // A non-null pending email that differs from the response email fails with
            // FirebaseUiException code 6. A null response email also counts as different and
            // fails.
            setResult(AuthResource.forFailure(new FirebaseUiException(6)));
        } else {
            // Loading is published before any asynchronous work starts, so observers see progress
            // until a listener sets the final result.
            setResult(AuthResource.forLoading());
            if (canLinkProvider(idpResponse.getProviderType())) {
                // canLinkProvider has already checked that getCurrentUser is non-null, so this
                // dereference cannot hit a null user.
                getAuth().getCurrentUser().linkWithCredential(this.pendingCredential)
                        .addOnSuccessListener(authResult -> onLinked(idpResponse, authResult))
                        .addOnFailureListener(exc -> setResult(AuthResource.forFailure(exc)));
                return;
            }
            AuthHelper authHelper = AuthHelper.getInstance();
            AuthCredential credential = CredentialUtils.getAuthCredential(idpResponse);
            // If AuthHelper allows linking and no credential is pending, the new credential goes
            // straight to handleMergeFailure. Otherwise the two credentials are linked, and a
            // successful link also ends in handleMergeFailure.
            if (authHelper.canLinkCurrentUser(getAuth(), getArguments())) {
                AuthCredential authCredential = this.pendingCredential;
                if (authCredential == null) {
                    handleMergeFailure(credential);
                } else {
                    authHelper.linkAccount(credential, authCredential, getArguments())
                            .addOnSuccessListener(authResult -> onCredentialLinked(credential, authResult))
                            .addOnFailureListener(exc -> onLinkError(exc));
                }
            } else {
                // Signs in with the new credential first. linkAfterSignIn then attaches the
                // pending credential, and onSignInComplete publishes either success or the
                // failure.
                getAuth().signInWithCredential(credential)
                        .continueWithTask(task -> linkAfterSignIn(task))
                        .addOnCompleteListener(task -> onSignInComplete(idpResponse, task));
            }
        }
    }

    /**
     * True only for a social provider, with a pending credential and a signed-in user who is not
     * anonymous.
     */
    public final boolean canLinkProvider(String str) {
        return AuthUI.SOCIAL_PROVIDERS.contains(str) && this.pendingCredential != null && getAuth().getCurrentUser() != null && !getAuth().getCurrentUser().isAnonymous();
    }

    private void onLinked(IdpResponse idpResponse, AuthResult authResult) {
        handleSuccess(idpResponse, authResult);
    }

    public final void onCredentialLinked(AuthCredential authCredential, AuthResult authResult) {
        handleMergeFailure(authCredential);
    }

    public final void onLinkError(Exception exc) {
        setResult(AuthResource.forFailure(exc));
    }

    public final Task linkAfterSignIn(Task task) throws Exception {
        // If sign-in failed, getResult throws, and the exception fails the continueWithTask chain,
        // so onSignInComplete takes its failure branch.
        AuthResult authResult = (AuthResult) task.getResult();
        if (this.pendingCredential == null) {
            return Tasks.forResult(authResult);
        }
        // Fall back to the sign-in result when linking the pending credential fails
        return authResult.getUser().linkWithCredential(this.pendingCredential)
                .continueWith(linkTask -> linkTask.isSuccessful() ? linkTask.getResult() : authResult);
    }

    public final void onSignInComplete(IdpResponse idpResponse, Task task) {
        if (task.isSuccessful()) {
            handleSuccess(idpResponse, (AuthResult) task.getResult());
        } else {
            setResult(AuthResource.forFailure(task.getException()));
        }
    }

    /**
     * Matches the provider IDs password and phone exactly. TextUtils.equals with a null provider
     * type matches neither, so null returns false.
     */
    public final boolean isEmailOrPhone(String str) {
        return TextUtils.equals(str, "password") || TextUtils.equals(str, "phone");
    }
}
