package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.cylerex.livecaption.inner.service.CaptionConfig
import com.cylerex.livecaption.open.LiveCaptionActivity

/**
 * Gets the microphone permission for live captions on [activity], then hands the caption's
 * languages and config on to [LiveCaptionActivity] (which asks for screen capture and starts the
 * caption service) and closes [activity].
 */
class SubTitleHelper(private val activity: Activity) {
    private var config: CaptionConfig? = null
    private var srcLanguage: String? = null
    private var targetLanguage: String? = null

    fun setConfig(config: CaptionConfig?) {
        this.config = config
    }

    fun setSrcLanguage(language: String?) {
        srcLanguage = language
    }

    fun setTargetLanguage(language: String?) {
        targetLanguage = language
    }

    /** Starts the caption at once when the microphone is allowed, else asks for it under [requestCode]. */
    fun requestPermission(requestCode: Int) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startCaption()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), requestCode)
        }
    }

    /**
     * Starts the caption once the microphone is allowed. A denial the system will no longer ask
     * about runs [onDenied] (to send the user to settings); any other denial closes [activity].
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray, onDenied: () -> kotlin.Unit) {
        val index = permissions.indexOf(Manifest.permission.RECORD_AUDIO)
        if (index < 0) return
        if (grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED) {
            startCaption()
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
            onDenied()
        } else {
            activity.finish()
        }
    }

    private fun startCaption() {
        val intent = Intent(activity, LiveCaptionActivity::class.java)
        intent.putExtra("extra_language_code", srcLanguage)
        intent.putExtra("extra_translate_code", targetLanguage)
        intent.putExtra("config", config)
        activity.startActivity(intent)
        activity.finish()
    }
}
