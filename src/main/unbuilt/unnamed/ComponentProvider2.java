/*
 * Strategy for listing a registrar's components; PROVIDER simply returns whatever the registrar's
 * own getComponents yields.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface ComponentProvider2 {
    public static final ComponentProvider2 PROVIDER = componentRegistrar -> componentRegistrar.getComponents();

    public List<RegistrarComponent<?>> getComponents(ComponentRegistrar componentRegistrar);
}
