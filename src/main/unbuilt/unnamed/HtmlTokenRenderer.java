/*
 * Turns an HTML fragment into plain text appended to the caller's buffer, recording where each
 * tag's content starts and ends. appendText tokenizes the fragment. Inline tags go to a flat list
 * of LeafNode spans, and all other tags go to a ParentNode tree tracked through currentNode. Text
 * is appended raw inside pre and whitespace-collapsed elsewhere, and empty or void tags may
 * receive replacement text from the HtmlReplacementResolver. Callers collect results with
 * loadSpans and loadItems, which hand over the recorded tags and reset that state; flush discards
 * both.
 */
package unnamed;

import io.noties.markwon.html.jsoup.parser.ParseErrorList;
import io.noties.markwon.html.jsoup.parser.Token;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class HtmlTokenRenderer extends Transcriber {

    /**
     * Tags recorded as flat spans rather than tree nodes. br, img and input are also in VOID_TAGS.
     */
    public static final Set<String> INLINE_TAGS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "a", "abbr", "acronym", "b", "bdo", "big", "br", "button", "cite", "code",
            "dfn", "em", "i", "img", "input", "kbd", "label", "map", "object", "q",
            "samp", "script", "select", "small", "span", "strong", "sub", "sup",
            "textarea", "time", "tt", "var")));

    /**
     * Tags that never take content; they close as soon as they open.
     */
    public static final Set<String> VOID_TAGS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "area", "base", "br", "col", "embed", "hr", "img", "input", "keygen",
            "link", "meta", "param", "source", "track", "wbr")));

    /**
     * Tags that force a line break before they open and, once closed, before the next text or
     * non-block tag.
     */
    public static final Set<String> BLOCK_TAGS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "address", "article", "aside", "blockquote", "canvas", "dd", "div", "dl", "dt",
            "fieldset", "figcaption", "figure", "footer", "form", "h1", "h2", "h3", "h4",
            "h5", "h6", "header", "hgroup", "hr", "li", "main", "nav", "noscript", "ol",
            "output", "p", "pre", "section", "table", "tfoot", "ul", "video")));

    public final HtmlReplacementResolver config;
    public final WhitespaceCollapser textSink;
    /**
     * Inline tags in opening order. Tags that are still open have a negative closeIndex.
     */
    public final List<LeafNode> pendingTags = new ArrayList<>(0);
    /**
     * Innermost open non-inline node. Its parent chain leads to a root with no parent.
     */
    public ParentNode currentNode = ParentNode.createRoot();
    /**
     * Set when a block closes, so that the next text or non-block tag starts on a new line.
     */
    public boolean pendingNewLine;
    /**
     * While true, character data bypasses whitespace collapsing.
     */
    public boolean inPre;

    public HtmlTokenRenderer(HtmlReplacementResolver config, WhitespaceCollapser textSink) {
        this.config = config;
        this.textSink = textSink;
    }

    /**
     * Pairs the resolver with a fresh WhitespaceCollapser.
     */
    public static HtmlTokenRenderer create(HtmlReplacementResolver g) {
        return new HtmlTokenRenderer(g, WhitespaceCollapser.create());
    }

    /**
     * Appends '\n' only when the buffer is non-empty and doesn't already end with one, so output
     * never starts with a blank line.
     */
    public static <T extends Appendable & CharSequence> void ensureNewLine(T appendable) {
        int length = appendable.length();
        if (length > 0) {
            if ('\n' != appendable.charAt(length - 1)) {
                AppendableWriter.appendChar(appendable, '\n');
            }
        }
    }

    /**
     * Keys are lowercased with Locale.US so results don't depend on the device locale. A later key
     * that differs only in case overwrites the earlier value.
     */
    public static Map<String, String> toAttributeMap(Token.ug startTag) {
        Attributes attributes = startTag.uj;
        int size = attributes.size();
        if (size > 0) {
            Map<String, String> attrMap = new HashMap<>(size);
            for (Attribute attribute : attributes) {
                attrMap.put(attribute.getKey().toLowerCase(Locale.US), attribute.getValue());
            }
            return Collections.unmodifiableMap(attrMap);
        }
        return Collections.emptyMap();
    }

    public static boolean isBlockTag(String tagName) {
        return BLOCK_TAGS.contains(tagName);
    }

    /**
     * True when nothing was appended since the node opened; for example, start 12 with buffer
     * length 12.
     */
    public static <T extends Appendable & CharSequence> boolean isEmptyTag(T appendable, RenderNode node) {
        return node.start == appendable.length();
    }

    public static boolean isInlineTag(String tagName) {
        return INLINE_TAGS.contains(tagName);
    }

    public static boolean isVoidTag(String tagName) {
        return VOID_TAGS.contains(tagName);
    }

    @Override
    public void loadItems(int closeIndex, Transcriber.ListCallback<Tag2.ParentTag> callback) {
        // Climbs from currentNode to the root, because tags may still be open.
        ParentNode root = currentNode;
        while (root.parent != null) {
            root = root.parent;
        }

        // A negative closeIndex leaves the root's close position untouched.
        if (closeIndex > -1) {
            root.close(closeIndex);
        }

        List<Tag2.ParentTag> children = root.getChildren();
        if (children.size() > 0) {
            callback.onLoaded(children);
        } else {
            callback.onLoaded(Collections.emptyList());
        }

        // A fresh root means the next appendText builds a new tree.
        currentNode = ParentNode.createRoot();
    }

    @Override
    public void loadSpans(int closeIndex, ListCallback<Tag2.LeafTag> callback) {
        if (pendingTags.size() > 0) {

            // Still-open inline tags are closed at closeIndex. A negative value leaves them open.
            if (closeIndex > -1) {
                for (LeafNode leafNode : pendingTags) {
                    leafNode.close(closeIndex);
                }
            }

            // The callback gets an unmodifiable view of pendingTags, which is cleared right after.
            // A callback that keeps the list must copy it before returning.
            callback.onLoaded(Collections.unmodifiableList(pendingTags));

            pendingTags.clear();
        } else {
            callback.onLoaded(Collections.emptyList());
        }
    }

    @Override
    public <T extends Appendable & CharSequence> void appendText(T appendable, String html) {
        // A new tokenizer is made on each call. Tree and span state carry over between calls until
        // loadItems, loadSpans or flush.
        io.noties.markwon.html.jsoup.parser.ua parser = new io.noties.markwon.html.jsoup.parser.ua(
                new CharacterReader(html), ParseErrorList.noTracking());
        Token token;
        Token.ug startTag;
        Token.uf endTag;
        while (true) {
            token = parser.ut();
            if (Token.TokenType.EOF == token.ua) {
                break;
            }
            // Only start tags, end tags and character data are handled; every other token type is
            // skipped.
            switch (token.ua) {
                case StartTag:
                    startTag = (Token.ug) token;
                    String startTagName = startTag.uc;
                    if (isInlineTag(startTagName)) {
                        handleInlineStart(appendable, startTag);
                    } else {
                        handleStartTag(appendable, startTag);
                    }
                    break;
                case EndTag:
                    endTag = (Token.uf) token;
                    String endTagName = endTag.uc;
                    if (isInlineTag(endTagName)) {
                        handleInlineEnd(appendable, endTag);
                    } else {
                        handleEndTag(appendable, endTag);
                    }
                    break;
                case Character:
                    handleText(appendable, (Token.ub) token);
                    break;
            }
            token.ua();
        }
    }

    @Override
    public void flush() {
        pendingTags.clear();
        currentNode = ParentNode.createRoot();
    }

    /**
     * The children list is created lazily, so a node without children keeps null.
     */
    public void addChild(ParentNode parent, ParentNode child) {
        List<ParentNode> children = parent.children;
        if (children == null) {
            children = new ArrayList<>(2);
            parent.children = children;
        }
        children.add(child);
    }

    public <T extends Appendable & CharSequence> void appendNodeText(T appendable, RenderNode node) {
        // Replacement text for a tag that enclosed no content. A null result adds nothing.
        String text = config.resolveReplacement(node);
        if (text != null) {
            AppendableWriter.appendSequence(appendable, text);
        }
    }

    public <T extends Appendable & CharSequence> void flushPendingNewLine(T appendable) {
        if (pendingNewLine) {
            ensureNewLine(appendable);
            pendingNewLine = false;
        }
    }

    public ParentNode findOpenNode(String tagName) {
        ParentNode parent = currentNode;
        // Returns the nearest node named tagName, or the first closed node met on the way, or null
        // once the chain runs past the root.
        while (parent != null && !tagName.equals(parent.tagName) && !parent.isClosed()) {
            parent = parent.parent;
        }
        return parent;
    }

    public LeafNode findOpenTag(String tagName) {
        // Searches newest first, so nested tags with the same name close innermost first.
        for (int i = pendingTags.size() - 1; i > -1; i--) {
            LeafNode tag = pendingTags.get(i);
            if (tagName.equals(tag.tagName)
                    && tag.closeIndex < 0) {
                return tag;
            }
        }
        return null;
    }

    public <T extends Appendable & CharSequence> void handleEndTag(T appendable, Token.uf endTag) {
        String tagName = endTag.uc;
        ParentNode parentNode = findOpenNode(tagName);
        if (parentNode != null) {
            // Leaving pre restores whitespace collapsing.
            if ("pre".equals(tagName)) {
                inPre = false;
            }

            // An element that enclosed no text may get replacement text before its end is
            // recorded.
            if (isEmptyTag(appendable, parentNode)) {
                appendNodeText(appendable, parentNode);
            }
            parentNode.close(appendable.length());

            // Only a non-inline node sets the pending newline. Closing a block tag such as div
            // sets it, and other non-inline tags clear it.
            if (!parentNode.isInline()) {
                pendingNewLine = isBlockTag(parentNode.tagName);
            }

            if ("p".equals(tagName)) {
                // a closed paragraph ends with a new line
                AppendableWriter.appendChar(appendable, '\n');
            }

            // Pops to the parent of the matched node, which also abandons any open nodes nested
            // inside it.
            currentNode = parentNode.parent;
        }
    }

    public <T extends Appendable & CharSequence> void handleStartTag(T appendable, Token.ug startTag) {
        String tagName = startTag.uc;
        // Any non-inline start tag implicitly closes an open p and adds a newline. A new li
        // likewise closes a directly open li.
        if ("p".equals(currentNode.tagName)) {
            currentNode.close(appendable.length());
            AppendableWriter.appendChar(appendable, '\n');
            currentNode = currentNode.parent;
        } else if ("li".equals(tagName) && "li".equals(currentNode.tagName)) {
            currentNode.close(appendable.length());
            currentNode = currentNode.parent;
        }

        if (isBlockTag(tagName)) {

            // inPre is reassigned on every block start, so a block opened inside pre turns raw
            // mode off.
            inPre = "pre".equals(tagName);

            ensureNewLine(appendable);
        } else {
            flushPendingNewLine(appendable);
        }

        // start is read after any newline has been added, so the node's span begins at its own
        // content.
        int start = appendable.length();
        ParentNode node = ParentNode.create(tagName, start, toAttributeMap(startTag), currentNode);

        boolean selfClosedOrVoidTag = isVoidTag(tagName) || startTag.ui;

        // Void or self-closing tags get their replacement text now and close at once. They join
        // the tree but never become currentNode.
        if (selfClosedOrVoidTag) {
            String replacement = config.resolveReplacement(node);
            if (replacement != null && replacement.length() > 0) {
                AppendableWriter.appendSequence(appendable, replacement);
            }
            node.close(appendable.length());
        }

        addChild(node.parent, node);

        if (!selfClosedOrVoidTag) {
            currentNode = node;
        }
    }

    public <T extends Appendable & CharSequence> void handleText(T appendable, Token.ub characters) {
        if (inPre) {
            // Inside pre, text goes in verbatim and any pending newline is not flushed.
            AppendableWriter.appendSequence(appendable, characters.ud());
            return;
        }
        flushPendingNewLine(appendable);
        textSink.appendCollapsed(appendable, characters.ud());
    }

    public <T extends Appendable & CharSequence> void handleInlineEnd(T appendable, Token.uf endTag) {
        String tagName = endTag.uc;
        LeafNode leafNode = findOpenTag(tagName);
        if (leafNode != null) {
            if (isEmptyTag(appendable, leafNode)) {
                appendNodeText(appendable, leafNode);
            }
            leafNode.close(appendable.length());
        }
    }

    public <T extends Appendable & CharSequence> void handleInlineStart(T appendable, Token.ug startTag) {
        String tagName = startTag.uc;

        // start is read before flushPendingNewLine. For example, with "abc" buffered after a
        // closed block, the span starts at 3, the newline takes index 3, and the tag's text begins
        // at 4.
        int start = appendable.length();
        LeafNode leafNode = new LeafNode(tagName, start, toAttributeMap(startTag));
        flushPendingNewLine(appendable);

        boolean selfClosedOrVoidTag = isVoidTag(tagName) || startTag.ui;

        if (selfClosedOrVoidTag) {
            String replacement = config.resolveReplacement(leafNode);
            if (replacement != null && replacement.length() > 0) {
                AppendableWriter.appendSequence(appendable, replacement);
            }
            leafNode.close(appendable.length());
        }

        // Added even when already closed, so void inline tags such as img also reach loadSpans.
        pendingTags.add(leafNode);
    }
}
