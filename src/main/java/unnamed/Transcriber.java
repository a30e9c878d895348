/*
 * Abstract contract for appending text to a buffer, loading parent and leaf tags by id into a list
 * callback, and flushing.
 */
package unnamed;

import java.util.List;

public abstract class Transcriber {
    public abstract <T extends Appendable & CharSequence> void appendText(T buffer, String text);

    public abstract void loadItems(int id, ListCallback<Tag2.ParentTag> callback);
    public abstract void loadSpans(int id, ListCallback<Tag2.LeafTag> callback);

    public abstract void flush();

    public interface ListCallback<T> {
        void onLoaded(List<T> items);
    }

}
