/*
 * Builds a TranslatorPresenter from fifteen providers of its dependencies. The constructor or
 * create stores the providers. Each get call pulls one value from every provider and passes them
 * to newInstance, which calls the presenter's constructor. Nothing is cached, so each get yields a
 * new presenter, and whether dependencies are shared between presenters depends on each provider.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TranslatorFactory implements Factory<TranslatorPresenter> {
    public final Provider<CallbackObservable<String>> firstStringObservableProvider;
    public final Provider<CallbackObservable<String>> secondStringObservableProvider;
    public final Provider<Preferences> preferencesProvider;
    public final Provider<Database2> databaseProvider;
    public final Provider<Clipboard> clipboardProvider;
    public final Provider<Config2> configProvider;
    public final Provider<Dispatcher2> dispatcherProvider;
    public final Provider<Player> playerProvider;
    public final Provider<Logger3> loggerProvider;
    public final Provider<Recorder> recorderProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<Translator> translatorProvider;
    public final Provider<Tracker2> trackerProvider;
    public final Provider<Network2> networkProvider;
    public final Provider<Repository> repositoryProvider;

    /**
     * Parameters arrive in a different order from the field declarations (repository comes fourth,
     * executor last); create, newInstance and the presenter constructor all use this same
     * positional order. The two observable providers share one type, so swapping them compiles
     * without error and silently exchanges their roles.
     */
    public TranslatorFactory(Provider<CallbackObservable<String>> firstStringObservableProvider, Provider<CallbackObservable<String>> secondStringObservableProvider, Provider<Preferences> preferencesProvider, Provider<Repository> repositoryProvider, Provider<Network2> networkProvider, Provider<Logger3> loggerProvider, Provider<Database2> databaseProvider, Provider<Tracker2> trackerProvider, Provider<Clipboard> clipboardProvider, Provider<Player> playerProvider, Provider<Recorder> recorderProvider, Provider<Translator> translatorProvider, Provider<Dispatcher2> dispatcherProvider, Provider<Config2> configProvider, Provider<Executor> executorProvider) {
        this.firstStringObservableProvider = firstStringObservableProvider;
        this.secondStringObservableProvider = secondStringObservableProvider;
        this.preferencesProvider = preferencesProvider;
        this.repositoryProvider = repositoryProvider;
        this.networkProvider = networkProvider;
        this.loggerProvider = loggerProvider;
        this.databaseProvider = databaseProvider;
        this.trackerProvider = trackerProvider;
        this.clipboardProvider = clipboardProvider;
        this.playerProvider = playerProvider;
        this.recorderProvider = recorderProvider;
        this.translatorProvider = translatorProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public TranslatorPresenter get() {
        // Java evaluates arguments left to right, so providers are queried in parameter order,
        // firstStringObservableProvider first and executorProvider last; an exception from any
        // provider aborts construction before the presenter is built.
        return newInstance(this.firstStringObservableProvider.get(), this.secondStringObservableProvider.get(), this.preferencesProvider.get(), this.repositoryProvider.get(), this.networkProvider.get(), this.loggerProvider.get(), this.databaseProvider.get(), this.trackerProvider.get(), this.clipboardProvider.get(), this.playerProvider.get(), this.recorderProvider.get(), this.translatorProvider.get(), this.dispatcherProvider.get(), this.configProvider.get(), this.executorProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor, with the identical parameter order.
     */
    public static TranslatorFactory create(Provider<CallbackObservable<String>> firstStringObservableProvider, Provider<CallbackObservable<String>> secondStringObservableProvider, Provider<Preferences> preferencesProvider, Provider<Repository> repositoryProvider, Provider<Network2> networkProvider, Provider<Logger3> loggerProvider, Provider<Database2> databaseProvider, Provider<Tracker2> trackerProvider, Provider<Clipboard> clipboardProvider, Provider<Player> playerProvider, Provider<Recorder> recorderProvider, Provider<Translator> translatorProvider, Provider<Dispatcher2> dispatcherProvider, Provider<Config2> configProvider, Provider<Executor> executorProvider) {
        return new TranslatorFactory(firstStringObservableProvider, secondStringObservableProvider, preferencesProvider, repositoryProvider, networkProvider, loggerProvider, databaseProvider, trackerProvider, clipboardProvider, playerProvider, recorderProvider, translatorProvider, dispatcherProvider, configProvider, executorProvider);
    }

    /**
     * Builds the presenter directly from already resolved dependencies, without providers; get
     * delegates here, so both paths construct it the same way.
     */
    public static TranslatorPresenter newInstance(CallbackObservable<String> firstStringObservable, CallbackObservable<String> secondStringObservable, Preferences preferences, Repository repository, Network2 network, Logger3 logger, Database2 database, Tracker2 tracker, Clipboard clipboard, Player player, Recorder recorder, Translator translator, Dispatcher2 dispatcher, Config2 config, Executor executor) {
        return new TranslatorPresenter(firstStringObservable, secondStringObservable, preferences, repository, network, logger, database, tracker, clipboard, player, recorder, translator, dispatcher, config, executor);
    }
}
