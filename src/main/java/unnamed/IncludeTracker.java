/*
 * Tells whether a layout parser that has just reached its root element was opened while another
 * parser sat on an include start tag. A LIFO stack of weak references holds the parsers seen at
 * depth 1. checkIncludeTag prunes finished or collected parsers from the top, takes the newest
 * live one as the active parser, pushes the new parser, and then compares the two. The stack is
 * shared mutable state and is not synchronized.
 */
package unnamed;

import android.util.AttributeSet;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Deque;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class IncludeTracker {
    /**
     * Weak references let parsers that are no longer in use be garbage-collected while still on
     * the stack. A cleared reference reads as null, and isParserDone treats null as finished.
     */
    public final Deque<WeakReference<XmlPullParser>> parserStack = new ArrayDeque<>();

    /**
     * A parser counts as done when it is null or sits on END_TAG or END_DOCUMENT. A parser on a
     * start tag or on text stays live.
     */
    public static boolean isParserDone(XmlPullParser parser) {
        try {
            return parser == null
                    || parser.getEventType() == XmlPullParser.END_TAG
                    || parser.getEventType() == XmlPullParser.END_DOCUMENT;
        } catch (XmlPullParserException e) {
            // A parser whose state cannot be read is treated as done, so findActiveParser drops it
            // instead of returning it.
            return true;
        }
    }

    public static XmlPullParser findActiveParser(
            Deque<WeakReference<XmlPullParser>> parserStack) {
        // Pops from the head until it finds a live parser, so entries below a live one are never
        // checked. An empty stack gives null.
        while (!parserStack.isEmpty()) {
            XmlPullParser currentParser = parserStack.peek().get();

            if (!isParserDone(currentParser)) {
                return currentParser;
            }

            parserStack.pop();
        }

        return null;
    }

    /**
     * True only when the active parser is a different object from the new one and sits on a start
     * tag named exactly include. A null active parser or a read error gives false.
     */
    public static boolean isIncludeStart(
            XmlPullParser parser, XmlPullParser activeParser) {
        try {
            return activeParser != null
                    && parser != activeParser
                    && activeParser.getEventType() == XmlPullParser.START_TAG
                    && "include".equals(activeParser.getName());
        } catch (XmlPullParserException e) {
            return false;
        }
    }

    public boolean checkIncludeTag(AttributeSet attrs) {
        if (!(attrs instanceof XmlPullParser)) {
            return false;
        }

        XmlPullParser parser = (XmlPullParser) attrs;
        // Depth 1 means the parser is at the root element of its document, so deeper elements
        // never touch the stack. The lookup must come before the push: otherwise the new parser
        // would find itself as the active parser and the identity check would return false.
        if (parser.getDepth() == 1) {
            XmlPullParser activeParser = findActiveParser(parserStack);
            // The parser is pushed whether or not it came from an include, so parsers opened
            // inside it can later find it. Example: outer parser A is on an include tag and parser
            // B reaches depth 1; A is returned, B is pushed, and the result is true.
            parserStack.push(new WeakReference<>(parser));

            return isIncludeStart(parser, activeParser);
        }

        return false;
    }
}
