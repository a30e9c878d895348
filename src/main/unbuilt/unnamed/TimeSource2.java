/*
 * Interface with one long-returning read method; DEFAULT is built once by TimeSources.create when
 * the interface is initialized.
 */
package unnamed;

public interface TimeSource2 {
    TimeSource2 DEFAULT = TimeSources.create();

    long read();
}
