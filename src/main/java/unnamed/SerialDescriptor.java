/*
 * Describes the shape of a serializable type: its SerialKind, its serial name, and indexed
 * elements, each with a name, a nested descriptor, annotations and an optional flag.
 * getElementIndex maps an element name back to its index. The defaults report no annotations and a
 * type that is neither inline nor nullable.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.descriptors.SerialKind;

public interface SerialDescriptor {
   default List<Annotation> getAnnotations() {
      return CollectionsKt.emptyList();
   }

   SerialKind getKind();

   String getSerialName();

   default boolean isInline() {
      return false;
   }

   default boolean isNullable() {
      return false;
   }

   List<Annotation> getElementAnnotations(int index);

   SerialDescriptor getElementDescriptor(int index);

   int getElementIndex(String name);

   String getElementName(int index);

   int getElementsCount();

   boolean isElementOptional(int index);
}
