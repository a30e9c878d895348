package unnamed;

import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * Parsing state for one nesting level. The type is 0 for root, 1 for array and 2 for object, as
 * the factory methods pass them.
 */
public final class JsonReadContext extends StreamContext {

    public final JsonReadContext _parent;

    public JsonReadContext _child;

    /**
     * Location pointer to token within resource streamed by the parser.
     */
    public int _lineNr;

    public int _columnNr;

    /**
     * Name of the field of which this context is a value of,
     * if any
     */
    public String _currentName;

    public Object _currentValue;

    /**
     * For duplicate detection (null when disabled)
     */
    public DuplicateDetector _dups;

    public JsonReadContext(JsonReadContext parent, DuplicateDetector dups,
                              int type, int lineNr, int colNr) {
        _parent = parent;
        _dups = dups;
        _type = type;
        _lineNr = lineNr;
        _columnNr = colNr;
        // Starts at -1, so the first hasNextEntry call moves it to 0.
        _index = -1;
    }

    /**
     * Method used for constructing root level context. Uses default line/column numbers
     * (line 1, column 0)
     */
    public static JsonReadContext createRootContext(DuplicateDetector dups) {
        return new JsonReadContext(null, dups, 0, 1, 0);
    }

    @Override
    public String getCurrentName() {
        return _currentName;
    }

    /**
     * Throws on a repeated name. The parser is passed to the exception only when it is the
     * detector's source.
     */
    public final void checkDuplicate(DuplicateDetector dups, String name)
            throws JsonProcessingException {
        // First, check if name already in the current scope
        if (dups.isDuplicate(name)) {

            // Extract source reference for better reporting
            Object src = dups.getSource();
            throw new JsonParseException((src instanceof JsonParser) ? (JsonParser) src : null,
                    "Duplicate field '" + name + "'");
        }
    }

    /**
     * Method that needs to be called when exiting an Object context to return
     * Parent contexts, if any.
     */
    public JsonReadContext clearAndGetParent() {
        // Clears only the value and keeps _currentName.
        _currentValue = null;
        return _parent;
    }

    public JsonReadContext createChildArrayContext(int lineNr, int colNr) {
        // Each context keeps one child and reuses it, so descending again resets the earlier child
        // instead of creating a new one.
        JsonReadContext ctxt = _child;
        if (ctxt == null) {
            return (_child = new JsonReadContext(this, (_dups == null) ? null : _dups.child(),
                    1, lineNr, colNr));
        }
        ctxt.reset(1, lineNr, colNr);
        return ctxt;
    }

    public JsonReadContext createChildObjectContext(int lineNr, int colNr) {
        JsonReadContext ctxt = _child;
        if (ctxt == null) {
            return (_child = new JsonReadContext(this, (_dups == null) ? null : _dups.child(),
                    2, lineNr, colNr));
        }
        ctxt.reset(2, lineNr, colNr);
        return ctxt;
    }

    /**
     * Method called to increment index within this context, and only that context
     * (does NOT include possible children).
     */
    public boolean hasNextEntry() {
        // Example: -1 becomes 0 and gives false. The next call gives 1 and true. At root (type 0)
        // the result is always false.
        return ((++_index) > 0)
                && _type != 0;
    }

    public JsonReadContext getParentContext() {
        return _parent;
    }

    public JsonLocation locationFor(Object src) {
        return new JsonLocation(src,
                -1L, _lineNr, _columnNr);
    }

    public void reset(int type, int lineNr, int colNr) {
        _type = type;
        _index = -1;
        _lineNr = lineNr;
        _columnNr = colNr;
        _currentName = null;
        _currentValue = null;

        // Must clear the duplicate detector
        if (_dups != null) {
            _dups.reset();
        }
    }

    public void setCurrentName(String name) throws JsonProcessingException {
        _currentName = name;
        // Note! Only issue check here if detecting dups
        if (_dups != null) {
            checkDuplicate(_dups, name);
        }
    }
}
