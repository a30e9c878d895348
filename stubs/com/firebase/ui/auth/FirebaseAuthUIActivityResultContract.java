/*
 * Stand-in for FirebaseAuthUIActivityResultContract of FirebaseUI Auth (no registry serves
 * Firebase Authentication): launches a sign-in intent and reads its result.
 */
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult;

public class FirebaseAuthUIActivityResultContract
        extends ActivityResultContract<Intent, FirebaseAuthUIAuthenticationResult> {

    @Override
    public Intent createIntent(Context context, Intent input) {
        return input.setPackage(context.getPackageName());
    }

    @Override
    public FirebaseAuthUIAuthenticationResult parseResult(int resultCode, Intent intent) {
        return new FirebaseAuthUIAuthenticationResult(resultCode, IdpResponse.fromResultIntent(intent));
    }
}
