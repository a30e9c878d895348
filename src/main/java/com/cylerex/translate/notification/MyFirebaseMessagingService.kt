/*
 * Turns Firebase Cloud Messaging pushes that carry a notification title into local notifications.
 * onMessageReceived copies the deepLink data field and the notification title, body and image URL
 * into instance fields, then hands them to showNotification. showNotification wraps the deep link
 * in a VIEW intent and passes it to NotificationManager.showContentNotification. Each stage
 * catches its own exceptions and only logs them, so a malformed push never escapes the service.
 */
package com.cylerex.translate.notification

import android.content.Intent
import android.net.Uri
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "MyFirebaseMessagingService"
    }

    private var title = ""
    private var content = ""
    private var imageUrl = ""
    private var deepLink = ""

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        try {
            Log.i(TAG, "From: ${message.from}")
            // A missing deepLink key yields an empty string rather than null, so the later
            // Uri.parse always gets a String.
            deepLink = message.data["deepLink"].orEmpty()

            Log.i(TAG, "Data: ${message.data}-----")
            val rm = message.notification
            if (rm != null) {
                title = rm.title.orEmpty()
                content = rm.body.orEmpty()
                imageUrl = rm.imageUrl?.toString().orEmpty()
                Log.i(TAG, "title: $title")
                Log.i(TAG, "content: $content")
                Log.i(TAG, "imageUrl: $imageUrl")
            }
            // Posting needs a non-empty title; content, image URL and deep link may each be empty.
            if (title.isNotEmpty()) {
                showNotification(title, content, imageUrl, deepLink)
            }
        } catch (e: Exception) {
            Log.e(TAG, "e1:" + e.message)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.i(TAG, "Refreshed token: $token")
    }

    private fun showNotification(
        title: String,
        content: String,
        imageUrl: String,
        deepLink: String
    ) {
        try {
            val uri = Uri.parse(deepLink)
            val intent = Intent()
                .setData(uri)
                .setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(packageName)

            val notificationManager = NotificationManager(this)
            notificationManager.showContentNotification(
                title,
                content,
                intent,
                imageUrl
            )
        } catch (e: Exception) {
            Log.e(TAG, "e2:" + e.message)
        }
    }

}
