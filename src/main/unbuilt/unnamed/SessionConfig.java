/*
 * Abstract holder of a context, a name and primary and secondary timestamp providers. create
 * returns a SessionConfigImpl built from the same four values.
 */
package unnamed;

import android.content.Context;

public abstract class SessionConfig {

    public abstract Context getContext();
    public abstract String getName();
    public abstract TimestampProvider getPrimary();

    public abstract TimestampProvider getSecondary();

    public static SessionConfig create(Context context, TimestampProvider primary, TimestampProvider secondary, String sessionName) {
        return new SessionConfigImpl(context, primary, secondary, sessionName);
    }
}
