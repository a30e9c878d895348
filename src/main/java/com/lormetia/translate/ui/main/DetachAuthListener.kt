/*
 * Removes the given auth state listener from the default FirebaseAuth instance, wrapped in the
 * activity's runSafely block.
 */
package com.lormetia.translate.ui.main

import com.google.firebase.auth.FirebaseAuth
import com.lormetia.lib.base.activity.runSafely

internal fun MainActivity.detachAuthListener(authStateListener: FirebaseAuth.AuthStateListener) {
    runSafely {
        FirebaseAuth.getInstance().removeAuthStateListener(authStateListener)
    }
}
