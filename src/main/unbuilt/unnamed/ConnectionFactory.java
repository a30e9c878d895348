package unnamed;

/**
 * A factory for connections.
 *
 * @param <T> the type of connection object
 */
public interface ConnectionFactory<T> {
    /**
     * Creates a new connection.
     *
     * @return the new connection
     */
    TransactionScope<T> createConnection();
}
