/*
 * Builds a text list of the callers above the current frame, one indented line per frame.
 */
package com.transsion.island.sdk.utils;

public class Debug {

    public static String getCallers(int count, String indentString) {
        StackTraceElement[] elems = Thread.currentThread().getStackTrace();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(indentString);
            // Frame i is read at index i + 4, skipping the top entries of the trace, which begin
            // with the stack-walk calls and this method; past the end a marker is written, so the
            // result has exactly count lines. Example: count 3 with a 6-entry trace gives two
            // frames and one marker.
            if (i + 3 + 1 >= elems.length) {
                sb.append("<bottom of call stack>");
            } else {
                StackTraceElement caller = elems[i + 3 + 1];
                sb.append(caller.getClassName());
                sb.append(".");
                sb.append(caller.getMethodName());
                sb.append(":");
                sb.append(caller.getLineNumber());
            }
            sb.append("\n");
        }
        return sb.toString();
    }
}
