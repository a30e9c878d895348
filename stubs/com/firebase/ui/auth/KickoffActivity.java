/*
 * Stand-in for the sign-in screen of FirebaseUI Auth. The sign-in service is not rebuilt, so the
 * screen at once finishes as cancelled.
 */
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;

public class KickoffActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
