/*
 * Holds a mutable integer location and passes itself to a FixupSlot or RequestContext, which look
 * up its index.
 */
package unnamed;

public final class FixupValue {
    public int location;

    public FixupValue(int i) {
        this.location = i;
    }

    public final int getLocation() {
        return this.location;
    }

    public final void setLocation(int i) {
        this.location = i;
    }

    /**
     * Integer.MIN_VALUE marks a missing location; any other value, including 0 and negative
     * numbers, counts as a location.
     */
    public final boolean hasLocation() {
        return this.location != Integer.MIN_VALUE;
    }

    public final int accept(FixupSlot fixupSlot) {
        return fixupSlot.indexOf(this);
    }

    public final int accept(RequestContext requestContext) {
        return requestContext.indexOf(this);
    }

    @Override
    public String toString() {
        return super.toString() + "{ location = " + this.location + " }";
    }
}
