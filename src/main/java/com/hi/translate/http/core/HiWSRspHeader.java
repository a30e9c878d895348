package com.hi.translate.http.core;

import androidx.annotation.Keep;

/**
 * Adds nothing to HiWSHeader; it exists as a distinct response type.
 */
@Keep
public class HiWSRspHeader extends HiWSHeader{
}
