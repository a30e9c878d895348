/*
 * Stand-in for the sign-in screen of FirebaseUI Auth. The sign-in service is not rebuilt: the screen
 * asks for the account's e-mail and signs it in with the first provider it was started with (see
 * FirebaseAuth's stand-in); leaving it without one finishes as cancelled.
 */
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

public class KickoffActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        ArrayList<String> providers = getIntent().getStringArrayListExtra("providers");
        String provider = providers == null || providers.isEmpty() ? "password" : providers.get(0);

        EditText email = new EditText(this);
        email.setHint("E-mail");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(view -> {
            String account = email.getText().toString().trim();
            if (!Patterns.EMAIL_ADDRESS.matcher(account).matches()) {
                email.setError("E-mail");
                return;
            }
            FirebaseAuth.getInstance().signIn(account, provider);
            setResult(RESULT_OK, new Intent().putExtra("providerType", provider));
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(email);
        layout.addView(signIn);
        setContentView(layout);
    }
}
