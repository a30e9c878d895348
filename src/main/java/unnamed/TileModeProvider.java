/*
 * Stateless singleton whose one method returns the DECAL tile mode on every call.
 */
package unnamed;

import android.graphics.Shader;

public final class TileModeProvider {

    public static final TileModeProvider instance = new TileModeProvider();

    public final Shader.TileMode getTileMode() {
        return Shader.TileMode.DECAL;
    }
}
