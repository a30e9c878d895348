/*
 * Base activity that installs SplitCompat on each instance and, once created, sets the status-bar
 * mode from two hooks that subclasses can override.
 */
package com.lormetia.translate.bundle;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetia.lib.base.activity.ActivityKtKt;

import com.google.android.play.core.splitcompat.SplitCompat;

public class BaseSplitActivity extends AppCompatActivity {
    public static final int $stable = 8;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // This runs after super so the base context already exists, which lets the activity load
        // code and resources from installed split modules.
        SplitCompat.installActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityKtKt.setStatusBarLightMode(this, isLight(), isFitSystemWindow());
    }

    public boolean isLight() {
        return !ActivityKtKt.isDarkMode(this);
    }

    public boolean isFitSystemWindow() {
        return false;
    }
}
