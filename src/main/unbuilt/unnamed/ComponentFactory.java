/*
 * Holds a ConfigValue, Translator and Repository supplied once, and combines them with per-call
 * arguments to build other objects. An InAppSettings from createInAppSettings can then be passed
 * to createDispatcher and createRecorder.
 */
package unnamed;

import android.app.Application;

/**
 * Factory that creates objects from shared dependencies.
 */
public class ComponentFactory {
    public final ConfigValue configValue;
    public final Translator translator;
    public final Repository repository;

    public ComponentFactory(ConfigValue configValue, Translator translator, Repository repository) {
        this.configValue = configValue;
        this.translator = translator;
        this.repository = repository;
    }

    public Network2 createNetwork(Provider<TimeoutRequestSender> timeoutRequestSenderProvider, Application application, HttpBaseUrl httpBaseUrl) {
        // The Translator is not passed here. Network2 gets only the stored configValue and
        // repository along with the given arguments.
        return new Network2(timeoutRequestSenderProvider, configValue, application, repository, httpBaseUrl);
    }

    public Dispatcher2 createDispatcher(InAppSettings inAppSettings, WebProperties webProperties) {
        return new Dispatcher2(configValue, inAppSettings, webProperties);
    }

    public ConfigValue getConfigValue() {
        return configValue;
    }

    public Translator getTranslator() {
        return translator;
    }

    public InAppSettings createInAppSettings() {
        // Each call returns a new InAppSettings and nothing is cached, so callers who need one
        // shared instance must keep it and pass it on.
        return new InAppSettings(configValue);
    }

    public Recorder createRecorder(InAppSettings inAppSettings) {
        return new Recorder(inAppSettings);
    }
}
