/*
 * Pairs a mutable ImageLoader2 payload with a string tag and exposes both through getters.
 */
package unnamed;

public class TaggedValue {
    public ImageLoader2 payload;
    public String tag;

    public TaggedValue(ImageLoader2 ImageLoader2, String str) {
        this.payload = ImageLoader2;
        this.tag = str;
    }

    public String getTag() {
        return this.tag;
    }

    public ImageLoader2 getPayload() {
        return this.payload;
    }
}
