/*
 * Each create call returns a new DefaultComponent, exposed only as Component.
 */
package unnamed;

public class DefaultFactory {

    public static Component create() {
        return new DefaultComponent();
    }

}
