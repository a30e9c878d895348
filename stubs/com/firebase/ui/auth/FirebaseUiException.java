/*
 * Stand-in for FirebaseUiException of FirebaseUI Auth (no registry serves Firebase
 * Authentication): a sign-in failure with its error code.
 */
package com.firebase.ui.auth;

public class FirebaseUiException extends Exception {

    private final int errorCode;

    public FirebaseUiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
