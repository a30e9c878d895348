package unnamed;

/** Scope names of the Palm ID login. */
public final class AuthScopes {
    /** The scope every login asks for: the account's basic user info. */
    public static final String SCOPE_BASIC_USER_INFO = "basic_user_info";

    private AuthScopes() {
    }
}
