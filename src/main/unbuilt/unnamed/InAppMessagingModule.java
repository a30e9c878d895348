/*
 * Builds an EventLogger whose sender wraps each byte array in a TransportEvent and sends it on the
 * transport named FIREBASE_INAPPMESSAGING. The remaining arguments pass through to EventLogger
 * unchanged.
 */
package unnamed;

import java.util.concurrent.Executor;

public class InAppMessagingModule {
    public static EventLogger provideInAppMessaging(
            ConfigValue firebaseApp,
            TransportProvider subscriber,
            InstallationsApi firebaseInstallationsApi,
            Translator abtIntegrationHelper,
            Repository impressionStorageClient,
            CallbackRegistry2 analyticsEventsManager,
            @ExecutorQualifier Executor executor) {

        // The identity transform sends the payload bytes exactly as given.
        Transform<byte[], byte[]> identity = bytes -> bytes;
        EventTransport analyticsConnector =
                subscriber.getTransport("FIREBASE_INAPPMESSAGING", byte[].class, identity);

        return new EventLogger(
                analyticsData -> analyticsConnector.send(TransportEvent.ofData(analyticsData)),
                firebaseInstallationsApi,
                firebaseApp,
                abtIntegrationHelper,
                impressionStorageClient,
                analyticsEventsManager,
                executor);
    }
}
