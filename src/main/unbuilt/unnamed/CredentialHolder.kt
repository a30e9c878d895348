/*
 * Holds a single read-only credential property of type ud.
 */
package unnamed

class CredentialHolder(
    val credential: androidx.credentials.ud
)
