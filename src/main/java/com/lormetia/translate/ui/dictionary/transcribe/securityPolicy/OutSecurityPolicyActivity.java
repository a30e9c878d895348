/*
 * @Keep final subclass that inherits all of SecurityPolicyActivity unchanged.
 */
package com.lormetia.translate.ui.dictionary.transcribe.securityPolicy;

import androidx.annotation.Keep;

@Keep
public final class OutSecurityPolicyActivity extends SecurityPolicyActivity {
}
