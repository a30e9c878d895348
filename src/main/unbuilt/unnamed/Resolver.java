package unnamed;

/**
 * Turns a ConfigHolder2 and a Request into an untyped resolved value.
 */
public interface Resolver {

    Object resolve(ConfigHolder2 configHolder, Request request);

}
