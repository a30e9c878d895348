/*
 * Composable body that only emits the inner text field it is given. invoke unboxes its three
 * arguments, calls render and returns eid.ua.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TextFieldLambda implements Function3 {
        public static final TextFieldLambda INSTANCE = new TextFieldLambda();

        @Override
        public Object invoke(Object function2, Object composer, Object num) {
            render((Function2) function2, (gn1) composer, ((Number) num).intValue());
            return eid.ua;
        }

        public final void render(Function2<? super gn1, ? super Integer, eid> innerTextField, gn1 $composer, int $changed) {
            // If the caller left bits 1 and 2 unset, $composer.f checks the argument, and the
            // result sets 4 when it returns true or 2 otherwise.
            if (($changed & 6) == 0) {
                $changed |= $composer.f(innerTextField) ? 4 : 2;
            }
            // The first argument to uo is false only when ($changed & 19) is 18. For example,
            // $changed = 18 gives 18 & 6 = 2, so the f check is skipped and the result is false.
            // $changed = 0 becomes 2, and 2 != 18 gives true.
            if ($composer.uo(($changed & 19) != 18, $changed & 1)) {
                if (rn1.p()) {
                    rn1.y(559628295, $changed, -1, "androidx.compose.foundation.text.ComposableSingletons$CoreTextFieldKt.lambda$559628295.<anonymous> (CoreTextField.kt:209)");
                }
                // Masking with 14 passes down only bits 1 to 3, which belong to this lambda's
                // parameter.
                innerTextField.invoke($composer, $changed & 14);
                if (rn1.p()) {
                    rn1.x();
                }
                return;
            }
            // Skip path: $composer.m() is called instead of the body.
            $composer.m();
        }
    }
