/*
 * An abstract tag with a name, an id and a description, plus one shared empty constant that
 * getEmpty returns.
 */
package unnamed;

public abstract class Tag {

    public static final Tag EMPTY = new ConstantTag(1, null, null);

    public static Tag getEmpty() {
        return EMPTY;
    }

    public abstract String getName();

    public abstract int getId();

    public abstract String getDescription();
}
