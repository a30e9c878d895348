package unnamed;

/**
 * Resolves the account server's base url before use. No host mapping (HostRegistry only records
 * host names) is held on this host, so a url resolves to itself.
 */
public final class UrlResolver {
    private UrlResolver() {
    }

    public static String resolve(String url, boolean secure) {
        return url;
    }
}
