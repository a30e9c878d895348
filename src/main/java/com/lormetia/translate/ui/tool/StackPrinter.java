/*
 * An unchecked exception type with no message or cause of its own.
 */
package com.lormetia.translate.ui.tool;

final class StackPrinter extends IllegalStateException {
    public StackPrinter() {
    }
}
