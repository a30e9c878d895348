package com.cylerex.translate.activity

import android.Manifest

/**
 * Used as a single-entry array so it can be passed straight to a multi-permission request.
 */
val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

/**
 * The permissions the camera screen needs before it opens the preview.
 */
object CameraPermissions {
    fun getCameraPermissions(): Array<String> = CAMERA_PERMISSIONS
}
