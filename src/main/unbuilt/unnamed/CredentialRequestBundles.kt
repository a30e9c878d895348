/*
 * Builds the request Bundle for a credential creation request from the request's credential data
 * bundle. It adds a type icon to the display-info bundle and nests that display info under a fixed
 * androidx.credentials key.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Icon
import android.os.Bundle
import kotlin.jvm.JvmStatic

class CredentialRequestBundles {
    companion object {
        @JvmStatic
        fun buildRequestBundle(request: CredentialCreationRequest, context: Context): Bundle {
            val bundle = request.credentialData
            val displayInfo = request.displayInfo.toBundle()

            // Password and PlaceholderAccountInfo requests get their own icons, and any other
            // request type gets the generic sign-in icon.
            val icon = when (request) {
                is PasswordCreationRequest -> Icon.createWithResource(context, IconIds.ic_password)
                is PlaceholderAccountInfo -> Icon.createWithResource(context, IconIds.ic_passkey)
                else -> Icon.createWithResource(context, IconIds.ic_other_sign_in)
            }
            displayInfo.putParcelable("androidx.credentials.BUNDLE_KEY_CREDENTIAL_TYPE_ICON", icon)

            bundle.putBundle("androidx.credentials.BUNDLE_KEY_REQUEST_DISPLAY_INFO", displayInfo)
            return bundle
        }
    }
}
