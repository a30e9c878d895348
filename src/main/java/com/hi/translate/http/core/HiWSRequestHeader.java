/*
 * Subclass that adds nothing to the inherited name and task_id.
 */
package com.hi.translate.http.core;

import androidx.annotation.Keep;

@Keep
public class HiWSRequestHeader extends HiWSHeader{
}
