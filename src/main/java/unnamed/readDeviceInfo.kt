package unnamed

import android.content.Context
import android.os.Build
import android.provider.Settings

/** The device's Android id, as the account's install id reads it; null where the system has none. */
fun Context.readDeviceId(): String? = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

/** The phone's brand, as the request headers send it (X-Brand). */
fun Context.readPhoneBrand(): String = Build.BRAND ?: ""
