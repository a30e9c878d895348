/*
 * Empty base class with no members.
 */
package com.hi.translate.http.core;

import androidx.annotation.Keep;

@Keep
public class HiWSPayload {
}
