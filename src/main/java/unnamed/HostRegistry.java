package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The server host names the Palm ID SDK registers at start. */
public final class HostRegistry {
    public static final Set<String> hosts = Collections.synchronizedSet(new HashSet<String>());

    private HostRegistry() {
    }

    public static void register(Context context, String[] hostNames, Object listener) {
        Collections.addAll(hosts, hostNames);
    }
}
