/*
 * Stand-in for IdpResponse of FirebaseUI Auth (no registry serves Firebase Authentication): what a
 * sign-in screen returns, the provider used or the error.
 */
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {

    private final String providerType;
    private final FirebaseUiException error;

    public IdpResponse(String providerType, FirebaseUiException error) {
        this.providerType = providerType;
        this.error = error;
    }

    /** The response a sign-in screen put in its result, or null when it gave none. */
    public static IdpResponse fromResultIntent(Intent data) {
        if (data == null || !data.hasExtra("providerType")) {
            return null;
        }
        return new IdpResponse(data.getStringExtra("providerType"), null);
    }

    public String getProviderType() {
        return providerType;
    }

    public FirebaseUiException getError() {
        return error;
    }
}
