/*
 * Gets a Component for a Context from ComponentProvider.from(context).component().
 */
package unnamed;

import android.content.Context;

public final class ComponentHelper {


    public static Component get(Context context) {
        return ComponentProvider.from(context).component();
    }
}
