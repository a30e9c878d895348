/*
 * Subclass of HiWSPayload that adds no members, so it is empty too.
 */
package com.hi.translate.http.core;

import androidx.annotation.Keep;

@Keep
public class HiWSRequestPayload extends HiWSPayload{
}
