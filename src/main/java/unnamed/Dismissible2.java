/*
 * Contract for something that can be shown and hidden on demand.
 */
package unnamed;

public interface Dismissible2 {

    void show();

    void hide();
}
