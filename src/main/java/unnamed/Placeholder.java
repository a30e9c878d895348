package unnamed;

/**
 * Empty class with no members; it only supplies a type.
 */
public class Placeholder {

}
