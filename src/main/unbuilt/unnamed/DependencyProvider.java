/*
 * Serializer that also reports the serializers it depends on; getDefaultDependencies returns the
 * shared EmptyDependencies.EMPTY array.
 */
package unnamed;

public interface DependencyProvider<T> extends Serializer<T> {

    Serializer<?>[] getDependencies();

    default Serializer<?>[] getDefaultDependencies() {
        return EmptyDependencies.EMPTY;
    }
}
