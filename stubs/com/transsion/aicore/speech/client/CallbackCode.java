/*
 * Stand-in for CallbackCode of the Transsion AI-core speech client SDK, which no registry serves:
 * the status values that an ASRProxyCallbackResult carries.
 */
package com.transsion.aicore.speech.client;

public class CallbackCode {

    public static class Asr {

        public static class Status {
            /** A part of a sentence that may still change. */
            public int partial() {
                return 1;
            }

            /** A finished sentence. */
            public int complete() {
                return 2;
            }

            /** Nothing was recognised. */
            public int empty() {
                return 3;
            }
        }
    }
}
