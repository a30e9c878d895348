/*
 * Holds one shared function object that is built once when the class loads, so every caller gets
 * the same instance.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class CoreTextFieldSingletons {
    public static final CoreTextFieldSingletons INSTANCE = new CoreTextFieldSingletons();
    public static Function3<Function2<? super gn1, ? super Integer, eid>, gn1, Integer, eid> textFieldLambda;

    public final Function3<Function2<? super gn1, ? super Integer, eid>, gn1, Integer, eid> getTextFieldLambda() {
        return textFieldLambda;
    }

    static {
        // Passes the key 559628295, false and TextFieldLambda's single instance to hl1.uc, then
        // casts the result. The key matches the number that TextFieldLambda.render reports in its
        // trace call.
        textFieldLambda = (Function3<Function2<? super gn1, ? super Integer, eid>, gn1, Integer, eid>) (Function3) hl1.uc(559628295, false, TextFieldLambda.INSTANCE);
    }
}
