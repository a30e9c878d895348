/*
 * A message-only Throwable; it is not an Exception, so handlers must catch it by this type or as
 * Throwable.
 */
package com.lormetia.translate.global.download;

public final class DownloadException extends Throwable {
    public DownloadException(String msg) {
        super(msg);
    }
}
