/*
 * Field-less event kept by @Keep; only its type carries meaning.
 */
package com.lormetia.lib.base.eventBus;

import androidx.annotation.Keep;

@Keep
public final class QRCodeEvent {
}
