/*
 * Accepts one content function that takes gn1 and an Integer and returns eid.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface qla {
    void ua(Function2<? super gn1, ? super Integer, eid> content);
}
