/*
 * Stand-in for FirebaseAuth of Firebase Authentication, which no registry serves. The sign-in
 * service is not rebuilt: nobody can sign in here, so there is never a current user, and signOut
 * only tells the listeners.
 */
package com.google.firebase.auth;

import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final CopyOnWriteArrayList<AuthStateListener> listeners = new CopyOnWriteArrayList<>();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return null;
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

    public void signOut() {
        for (AuthStateListener listener : listeners) {
            listener.onAuthStateChanged(this);
        }
    }
}
