/*
 * Builds sessions for an in-app message through SessionComponents. Every method creates a fresh
 * component from a new SessionModule holding the image loader, the message and the stored
 * Application, then returns one of its sessions. Nothing is cached or shared between calls.
 */
package unnamed;

import android.app.Application;

public class SessionFactory2 {
    public final Application application;

    public SessionFactory2(Application application) {
        this.application = application;
    }

    public Session createDefaultSession(InAppMessage inAppMessage, ImageLoader2 imageLoader2) {
        // The four methods differ only in the final accessor, so a change to the module setup must
        // be made in all four.
        return SessionComponents.builder()
                .sessionModule(new SessionModule(imageLoader2, inAppMessage, application))
                .build()
                .defaultSession();
    }

    public Session createFallbackSession(InAppMessage inAppMessage, ImageLoader2 imageLoader2) {
        return SessionComponents.builder()
                .sessionModule(new SessionModule(imageLoader2, inAppMessage, application))
                .build()
                .fallbackSession();
    }

    public Session createStreamSession(InAppMessage inAppMessage, ImageLoader2 imageLoader2) {
        return SessionComponents.builder()
                .sessionModule(new SessionModule(imageLoader2, inAppMessage, application))
                .build()
                .streamSession();
    }

    public Session createOfflineSession(InAppMessage inAppMessage, ImageLoader2 imageLoader2) {
        return SessionComponents.builder()
                .sessionModule(new SessionModule(imageLoader2, inAppMessage, application))
                .build()
                .offlineSession();
    }
}
