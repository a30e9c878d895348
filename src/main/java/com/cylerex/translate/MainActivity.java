/*
 * Adds nothing to WelcomeActivity beyond the constant $stable.
 */
package com.cylerex.translate;

import com.lormetia.translate.WelcomeActivity;

public final class MainActivity extends WelcomeActivity {

    public static final int $stable = 8;
}
