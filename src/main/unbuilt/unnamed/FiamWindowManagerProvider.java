/*
 * Provides FiamWindowManager instances through a provider that is shared process-wide. Only the
 * provider is a singleton: each get call constructs a new window manager.
 */
package unnamed;

import com.google.firebase.inappmessaging.display.internal.FiamWindowManager;

public final class FiamWindowManagerProvider implements Provider<FiamWindowManager> {

    public static FiamWindowManagerProvider getInstance() {
        return SingletonHolder.getInstance();
    }

    public static FiamWindowManager createFiamWindowManager() {
        return new FiamWindowManager();
    }

    @Override
    public FiamWindowManager get() {
        return createFiamWindowManager();
    }

    /**
     * The nested holder class is initialized only on its first getInstance call, which creates the
     * shared provider lazily and thread-safely.
     */
    public static final class SingletonHolder {

        public static final FiamWindowManagerProvider INSTANCE = new FiamWindowManagerProvider();

        public static FiamWindowManagerProvider getInstance() {
            return INSTANCE;
        }
    }
}
