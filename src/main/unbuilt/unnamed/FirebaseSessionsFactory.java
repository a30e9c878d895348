/*
 * Creates FirebaseSessions objects from four injected providers: the app, the sessions settings, a
 * background coroutine context and a session data store. get resolves each provider at call time
 * and passes the values in that order to newInstance, which calls the FirebaseSessions
 * constructor. create is a static shortcut to this factory's constructor. newInstance builds
 * directly from values that are already resolved.
 */
package unnamed;

import com.google.firebase.sessions.FirebaseSessions;
import com.google.firebase.sessions.settings.SessionsSettings;

import kotlin.coroutines.CoroutineContext;

public final class FirebaseSessionsFactory implements Factory<FirebaseSessions> {
    public final Provider<CoroutineContext> backgroundContextProvider;
    public final Provider<ViewportBounds> sessionDataStoreProvider;
    public final Provider<ContextProvider> sessionsAppProvider;
    public final Provider<SessionsSettings> settingsProvider;

    public FirebaseSessionsFactory(Provider<ContextProvider> sessionsAppProvider, Provider<SessionsSettings> settingsProvider, Provider<CoroutineContext> backgroundContextProvider, Provider<ViewportBounds> sessionDataStoreProvider) {
        this.sessionsAppProvider = sessionsAppProvider;
        this.settingsProvider = settingsProvider;
        this.backgroundContextProvider = backgroundContextProvider;
        this.sessionDataStoreProvider = sessionDataStoreProvider;
    }

    public static FirebaseSessionsFactory create(Provider<ContextProvider> sessionsApp, Provider<SessionsSettings> settings, Provider<CoroutineContext> backgroundContext, Provider<ViewportBounds> sessionDataStore) {
        return new FirebaseSessionsFactory(sessionsApp, settings, backgroundContext, sessionDataStore);
    }

    public static FirebaseSessions newInstance(ContextProvider sessionsApp, SessionsSettings settings, CoroutineContext backgroundContext, ViewportBounds sessionDataStore) {
        return new FirebaseSessions(sessionsApp, settings, backgroundContext, sessionDataStore);
    }

    @Override
    public FirebaseSessions get() {
        // Nothing is cached here, so each call resolves all four providers again and returns a new
        // FirebaseSessions.
        return newInstance(this.sessionsAppProvider.get(), this.settingsProvider.get(), this.backgroundContextProvider.get(), this.sessionDataStoreProvider.get());
    }
}
