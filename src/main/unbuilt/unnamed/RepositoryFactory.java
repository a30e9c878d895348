/*
 * Builds a Repository by taking a RepositoryDao from its provider and passing it to the module's
 * provideRepository. It then checks that the result is non-null. Each get call fetches a fresh dao
 * from the provider and asks the module again.
 */
package unnamed;

public final class RepositoryFactory implements Factory<Repository> {
    public final Provider<RepositoryDao> daoProvider;
    public final RepositoryModule module;

    public RepositoryFactory(RepositoryModule module, Provider<RepositoryDao> daoProvider) {
        this.module = module;
        this.daoProvider = daoProvider;
    }

    public static RepositoryFactory create(RepositoryModule module, Provider<RepositoryDao> daoProvider) {
        return new RepositoryFactory(module, daoProvider);
    }

    public static Repository provideRepository(RepositoryModule module, RepositoryDao dao) {
        return Providers.checkNotNull(module.provideRepository(dao));
    }

    @Override
    public Repository get() {
        return provideRepository(this.module, this.daoProvider.get());
    }
}
