/*
 * Callback pair receiving the package name when an enter animation starts and when it ends.
 */
package com.transsion.island.sdk;

public interface EnterAnimationListener {
    void onAnimationStart(String pkg);

    void onAnimationEnd(String pkg);
}
