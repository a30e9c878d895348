/*
 * Stand-in for FirebaseUser of Firebase Authentication, which no registry serves: a signed-in
 * user as the sign-in service would hand it over (that service is not rebuilt).
 */
package com.google.firebase.auth;

import android.net.Uri;
import android.os.Parcelable;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseUser implements Parcelable {

    public abstract String getUid();

    public abstract String getDisplayName();

    public abstract String getEmail();

    public abstract Uri getPhotoUrl();

    /** The user's ID token; forceRefresh asks the service for a new one. */
    public abstract Task<GetTokenResult> getIdToken(boolean forceRefresh);
}
