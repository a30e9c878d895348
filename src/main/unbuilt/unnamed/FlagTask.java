/*
 * Keeps an active flag, false at construction, that activate and deactivate set and isActive
 * reads; subclasses supply createNode.
 */
package unnamed;

public abstract class FlagTask
        extends SpriteFactory {
    public boolean active = false;

    public abstract GlyphInfo createNode(final SourceNode node);

    public boolean isActive() {
        return active;
    }

    public void activate() {
        active = true;
    }

    public void deactivate() {
        active = false;
    }

}
