/*
 * Checked exception that adds nothing beyond the default constructor.
 */
package com.fenrivio.text2speech.websocket.bean;

public final class FileReadException extends Exception {
}
