/*
 * Stand-in for FirebaseAuth of Firebase Authentication, which no registry serves. The sign-in
 * service is not rebuilt: the sign-in screen's stand-in (com.firebase.ui.auth.KickoffActivity) signs in
 * the account it is given, which stays the current user until signOut. Its ID token is that e-mail,
 * Base64url-coded, which the stand-in account server reads in place of a signed token.
 */
package com.google.firebase.auth;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final CopyOnWriteArrayList<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        FirebaseUser user = getCurrentUser();
        return user == null ? null : user.getUid();
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    /** What the sign-in screen does once the user has given the account: email signs in with provider. */
    public void signIn(String email, String provider) {
        currentUser = new SignedInUser(email, provider);
        notifyListeners();
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            listener.onAuthStateChanged(this);
        }
    }

    /** The signed-in account: its uid is made from the e-mail, its name is the e-mail's local part. */
    static final class SignedInUser extends FirebaseUser {
        public static final Parcelable.Creator<SignedInUser> CREATOR = new Parcelable.Creator<SignedInUser>() {
            @Override
            public SignedInUser createFromParcel(Parcel source) {
                return new SignedInUser(source.readString(), source.readString());
            }

            @Override
            public SignedInUser[] newArray(int size) {
                return new SignedInUser[size];
            }
        };

        private final String email;
        private final String provider;

        SignedInUser(String email, String provider) {
            this.email = email;
            this.provider = provider;
        }

        @Override
        public String getUid() {
            return UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        }

        @Override
        public String getDisplayName() {
            return email.substring(0, Math.max(email.indexOf('@'), 0));
        }

        @Override
        public String getEmail() {
            return email;
        }

        @Override
        public Uri getPhotoUrl() {
            return null;
        }

        @Override
        public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
            String token = Base64.getUrlEncoder().withoutPadding().encodeToString(email.getBytes(StandardCharsets.UTF_8));
            return Tasks.forResult(new GetTokenResult(token, provider));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(email);
            dest.writeString(provider);
        }
    }
}
