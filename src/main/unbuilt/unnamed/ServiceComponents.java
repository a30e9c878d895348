/*
 * Service that combines three components into one CameraStateHandler at construction and returns
 * that same object from getComponents.
 */
package unnamed;

public class ServiceComponents extends ServiceBase {

    public final CameraStateHandler components;

    public ServiceComponents() {
        components = ComponentFactory.create(
                new ComponentOne(),
                new ComponentTwo(),
                new ComponentThree()
        );
    }

    @Override
    public CameraStateHandler getComponents() {
        return components;
    }
}
