/*
 * Gives every alert the Replace operation, ignoring its operation field.
 */
package com.lormetia.translate.ui.grammar.bean

import androidx.annotation.Keep

@Keep
fun AlertsV2.getOperation() = Operation.Replace
