/*
 * Ordered, iterable list of name-value pairs; addParam appends one NamedValue each time, keeping
 * duplicates.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ParamList implements TextSequence<NamedValue> {
    
    public final List<NamedValue> items = new ArrayList<>();

    @Override
    public Iterator<NamedValue> iterator() {
        return this.items.iterator();
    }

    public final void addParam(String s, Object obj) {
        this.items.add(new NamedValue(s, obj));
    }

}
