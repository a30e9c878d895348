/*
 * Callback that receives a ResultSource of T through its single accept method.
 */
package unnamed;

public interface ResultConsumer<T> {

    void accept(ResultSource<T> input);
}
