/*
 * A Markwon plugin that turns Markdown into styled text for a TextView, with clickable "line"
 * links. Before parsing, processMarkdown rewrites <line>…</line> tags into links whose destination
 * starts with "line:". configureSpansFactory turns those links into spans that call onLineClicked,
 * and leaves other links to LinkSpan. configureVisitor sends headings, paragraphs, text, bold
 * runs, block quotes and list items to the visit methods, which append to the visitor's builder
 * and mark the ranges they appended. visitHeading and visitText share the inHeading flag. Sizes,
 * colours and bullet drawables are read lazily from context. Before the text is set, beforeSetText
 * trims it to one trailing newline.
 */
package com.lormetia.translate.ui.dashboard.viewHolder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import android.text.style.QuoteSpan
import android.view.View
import android.widget.TextView

import com.lormetia.translate.lib.ext.dpToPxInt
import com.lormetia.translatf.R

import io.noties.markwon.core.CoreProps
import io.noties.markwon.core.spans.LinkSpan

import kotlin.jvm.JvmStatic

import io.noties.markwon.AbstractMarkwonPlugin
import org.commonmark.node.Link
import io.noties.markwon.MarkwonConfiguration
import androidx.core.content.ContextCompat
import org.commonmark.node.Heading
import org.commonmark.node.BulletList
import org.commonmark.node.Paragraph
import unnamed.LineClickableSpan
import org.commonmark.node.ListBlock
import org.commonmark.node.Text
import org.commonmark.node.BlockQuote
import unnamed.Logger2
import io.noties.markwon.core.MarkwonTheme
import unnamed.MarkdownTagStripper
import unnamed.FirstLineHeightSpan
import org.commonmark.node.Node
import io.noties.markwon.MarkwonVisitor
import org.commonmark.parser.Parser
import io.noties.markwon.MarkwonPlugin
import org.commonmark.node.Block
import io.noties.markwon.MarkwonSpansFactory
import org.commonmark.node.StrongEmphasis
import unnamed.UnderlineSpan2
import org.commonmark.node.ListItem

class MarkdownPlugin(
    private val context: Context,
    private val onLineClicked: (View, String, Int, Int, Rect) -> Unit
) : AbstractMarkwonPlugin() {
    companion object {
        /**
         * JvmStatic exposes the factory as a static method to Java callers; it only forwards both
         * arguments to the constructor.
         */
        @JvmStatic
        fun create(context: Context, onLineClicked: (View, String, Int, Int, Rect) -> Unit): MarkdownPlugin {
            return MarkdownPlugin(context, onLineClicked)
        }

        /**
         * Logs the string and returns it unchanged, so it can wrap an expression inline without
         * changing its value.
         */
        fun logOrigin(trimIndent: String): String {
            Logger2.warn("IA_Markdown", "origin:$trimIndent")
            return trimIndent
        }
    }

    // Counts how many list containers enclose the node
    fun getListLevel(node: Node): Int {
        // A node nested twice has two ListBlock ancestors (ListItem → BulletList → ListItem →
        // BulletList), which gives 2. A node outside any list gives 0.
        var level = 0
        var parent = node.parent
        while (parent != null) {
            if (parent is ListBlock) {
                level++
            }
            parent = parent.parent
        }
        return level
    }

    /**
     * Draws the bullet centred on the text line instead of on the baseline, which is what
     * ImageSpan does by default.
     */
    class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {
        override fun draw(
            canvas: Canvas, text: CharSequence?,
            start: Int, end: Int, x: Float,
            top: Int, y: Int, bottom: Int, paint: Paint
        ) {
            val drawable = drawable
            val fm = paint.fontMetricsInt
            // y + (ascent + descent) / 2 is the middle of the glyph box, since ascent is negative.
            // For example, y=100, ascent=-40, descent=10 gives 85; an 18px drawable then starts at
            // 76.
            val fontHeight = (fm.descent + y + y + fm.ascent) / 2
            val drawableHeight = drawable.bounds.height()
            val drawableTop = fontHeight - drawableHeight / 2
            // save/restore keeps the translate from leaking into the drawing of the text that
            // follows.
            canvas.save()
            canvas.translate(x, drawableTop.toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }
    }

    /**
     * Each lazy value below is read from context or converted from dp on first use and then cached
     * for the life of this plugin instance.
     */
    val bulletSize: Int by lazy {
        loadBulletSize()
    }
    val bulletMargin: Int by lazy {
        loadBulletMargin()
    }
    val textMargin: Int by lazy {
        loadTextMargin()
    }
    /**
     * spaceText is the single character that carries a spacer or bullet span; doubleSpaceText
     * gives that character a neighbour so the span never sits at the very end of the builder.
     */
    val spaceText: String by lazy {
        createSpaceText()
    }
    val doubleSpaceText: String by lazy {
        createDoubleSpaceText()
    }
    private val blueDot: Drawable? by lazy {
        createBlueDot()
    }
    private val headDot: Drawable? by lazy {
        createHeadDot()
    }
    private val mediumFontFamily = context.getString(R.string.roboto_medium)
    private val normalFontFamily = context.getString(R.string.roboto_normal)
    /**
     * True only while visitHeading visits its children, so visitText leaves out its 16sp span and
     * the heading's own size applies.
     */
    private var inHeading = false
    val textColor: Int by lazy {
        loadTextColor()
    }
    private val backgroundColor: Int by lazy {
        loadBackgroundColor()
    }
    private val blockForeground: Int by lazy {
        loadBlockForeground()
    }
    private val blockBackground: Int by lazy {
        loadBlockBackground()
    }
    val smallSpacing: Int by lazy {
        loadSmallSpacing()
    }
    val largeSpacing: Int by lazy {
        loadLargeSpacing()
    }

    /**
     * Does nothing for any node mapped to it, so such a node adds no text and its children are not
     * visited.
     */
    private object NoOpVisitor : MarkwonVisitor.NodeVisitor<Block> {
        override fun visit(visitor: MarkwonVisitor, node: Block) {
            // 什么都不做
        }
    }

    /**
     * Appends a quote's text by hand instead of visiting its children. Only Text children, and
     * Text directly inside a Paragraph, add characters; other inline nodes inside the quote add
     * nothing.
     */
    fun visitBlockQuote(visitor: MarkwonVisitor, node: BlockQuote) {
        val sb = visitor.builder()
        Logger2.debug("IA_Markdown", "-> Markdown Type: 引用, sb:${sb}")
        Logger2.debug(
            "IA_Markdown",
            "configureVisitor BlockQuote originalStart:${sb.length} visitor:${visitor} blockQuote:${node}"
        )
        var child = node.firstChild
        while (child != null) {
            // Each child gets its own span range, so every paragraph of the quote is styled on its
            // own.
            val originalStart = sb.length
            if (child is Text) {
                sb.append(child.literal)
            } else if (child is Paragraph) {
                var paragraphChild = child.firstChild
                while (paragraphChild != null) {
                    if (paragraphChild is Text) {
                        sb.append(paragraphChild.literal)
                        // Every Text piece of a paragraph is followed by a newline, so a paragraph
                        // split into several Text nodes shows as several lines.
                        sb.append("\n")
                        Logger2.debug(
                            "IA_Markdown",
                            "paragraphChild: ${paragraphChild.literal}"
                        )
                    }
                    paragraphChild = paragraphChild.next
                }
            }
            val end = sb.length
            // A child that appended nothing gets no spans, which avoids zero-length spans.
            if (originalStart != end) {
                sb.setSpan(
                    QuoteSpan(backgroundColor, smallSpacing, largeSpacing),
                    originalStart, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                sb.setSpan(
                    BackgroundColorSpan(blockBackground),
                    originalStart, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                sb.setSpan(
                    ForegroundColorSpan(blockForeground),
                    originalStart, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            child = child.next
        }
    }

    fun visitHeading(visitor: MarkwonVisitor, heading: Heading) {
        val sb = visitor.builder()
        val start = sb.length
        val previousListItem = heading.previous is ListItem
        // When the heading follows a list, the 16dp list spacing is subtracted from the heading's
        // gap, so the two do not add up.
        val paddingTop = if (previousListItem || heading.previous is BulletList) {
            16.dpToPxInt()
        } else 0
        Logger2.debug(
            "IA_Markdown",
            "-> Markdown Type: 标题, Level: ${heading.level}, " +
                    "previous:${heading.previous} " +
                    "previousListItem:${heading.previous is ListItem} " +
                    "sp:${sb}"
        )
        // Worked cases: at the very start → 0; a level-2 heading after a list → 32dp − 16dp =
        // 16dp; a level-5 heading after a list → 0; a level-5 heading elsewhere → 8dp.
        val topSpace = when {
            start == 0 -> 0.dpToPxInt()
            heading.level <= 3 -> 32.dpToPxInt() - paddingTop
            paddingTop > 0 -> 0
            else -> 8.dpToPxInt()
        }

        val spanRangeStart = sb.length
        // Two spaces are appended and FirstLineHeightSpan is attached to the first one, the range
        // [spanRangeStart, spanRangeStart + 1), to give the gap above the heading.
        sb.append(doubleSpaceText)
        sb.setSpan(
            FirstLineHeightSpan(topSpace, spanRangeStart + spaceText.length - 1, spanRangeStart + spaceText.length),
            spanRangeStart + spaceText.length - 1,
            spanRangeStart + spaceText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // This newline puts the heading text on its own line after the spacer, so the spacer span
        // marks a line of its own.
        visitor.ensureNewLine()
        val contentStart = sb.length
        // The flag must be reset after visitChildren. If it stayed true, later text would lose its
        // 16sp size.
        inHeading = true
        visitor.visitChildren(heading)
        inHeading = false
        val contentEnd = sb.length
        // Levels 1–3 get 18sp and deeper levels get 16sp; the true flag makes these dp-scaled
        // sizes instead of pixels.
        val size = if (heading.level <= 3) 18 else 16
        sb.setSpan(
            AbsoluteSizeSpan(size, true),
            contentStart, contentEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sb.setSpan(
            StyleSpan(Typeface.create("sans-serif-medium", Typeface.BOLD).style),
            contentStart, contentEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        visitor.ensureNewLine()
        Logger2.info("IA_Markdown", "<- Markdown Type: 标题, Level: ${heading.level}, sp:${sb}")
    }

    fun visitListItem(visitor: MarkwonVisitor, node: ListItem) {
        val sb = visitor.builder()
        val listLevel = getListLevel(node)
        Logger2.debug("IA_Markdown", "listLevel:$listLevel sp:${sb}")
        // The first level gets 16dp of spacing above each item, and nested items get 8dp.
        val bulletOffset = when (listLevel) {
            1 -> 16.dpToPxInt()
            else -> 8.dpToPxInt()
        }
        // The same spacer as in visitHeading: two spaces, with FirstLineHeightSpan on the first
        // one.
        val full = sb.length
        sb.append(doubleSpaceText)
        sb.setSpan(
            FirstLineHeightSpan(
                bulletOffset,
                full + spaceText.length - 1,
                full + spaceText.length
            ),
            full + spaceText.length - 1,
            full + spaceText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        visitor.ensureNewLine()
        val startMargin = sb.length
        // Nested items use the head-dot drawable and top-level items use the blue dot.
        val bullet = if (listLevel > 1) {
            headDot
        } else {
            blueDot
        }
        // Each extra level moves the item right by 14dp. For example, level 3 gives 28dp.
        val shiftRight = if (listLevel > 1) {
            14.dpToPxInt() * (listLevel - 1)
        } else 0
        // If the drawable could not be loaded, no bullet character is appended, but the margin
        // span below still indents the item.
        bullet?.let {
            sb.append(spaceText)
            val bulletSpan = CenteredImageSpan(it)
            // Bounds are set again to bulletSize, which is also 6dp; CenteredImageSpan centres the
            // drawable using this height.
            bulletSpan.drawable?.setBounds(0, 0, bulletSize, bulletSize)
            sb.setSpan(
                bulletSpan,
                startMargin + spaceText.length - 1,
                startMargin + spaceText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        sb.append(doubleSpaceText)
        // The span covers only the bullet and two spaces. Android applies a leading-margin span to
        // every line of the paragraph it starts in, so it also indents the item text that follows
        // until the next newline.
        sb.setSpan(
            object : LeadingMarginSpan {
                override fun drawLeadingMargin(
                    canvas: Canvas, paint: Paint, x: Int, dir: Int,
                    top: Int, baseline: Int, bottom: Int, text: CharSequence,
                    start: Int, end: Int, first: Boolean, layout: Layout
                ) {
                }

                override fun getLeadingMargin(first: Boolean): Int {
                    // The first line is shifted by bulletMargin; wrapped lines also skip the
                    // bullet and the text gap. At level 1 that gives 6dp on the first line and
                    // 6+6+8 = 20dp on later lines.
                    return shiftRight + (if (first) bulletMargin else bulletMargin + bulletSize + textMargin)
                }
            },
            startMargin,
            sb.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        visitor.visitChildren(node)
        val nextIsListItem = node.next is ListItem
        // A newline is forced only between consecutive items, so the last item does not add an
        // extra blank line before the next block.
        if (node.next is ListItem) {
            visitor.ensureNewLine()
        }
        Logger2.info(
            "IA_Markdown",
            "<- Markdown Type: 列表项, nextIsListItem:${nextIsListItem} start:${sb.length}, " +
                "add:${
                    sb.subSequence(
                        startMargin,
                        sb.length
                    ).toString()
                },  sp:${sb}"
        )
    }

    fun visitParagraph(visitor: MarkwonVisitor, node: Paragraph) {
        // Children first, then a newline, so the next block begins on a fresh line.
        visitor.visitChildren(node)
        visitor.ensureNewLine()
    }

    fun visitStrongEmphasis(visitor: MarkwonVisitor, node: StrongEmphasis) {
        val sb = visitor.builder()
        // start and end bracket everything the children appended, so nested text and links are
        // inside the bold and colour spans.
        val start = sb.length
        Logger2.debug("IA_Markdown", "-> Markdown Type: 加粗, sp:${sb}")
        visitor.visitChildren(node)
        val end = sb.length
        Logger2.debug("IA_Markdown", " Markdown Type: 加粗, start:$start, end:$end")
        sb.setSpan(
            StyleSpan(
                Typeface.create(
                    mediumFontFamily,
                    Typeface.BOLD
                ).style
            ),
            start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sb.setSpan(
            ForegroundColorSpan(textColor),
            start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        Logger2.info("IA_Markdown", "<- Markdown Type: 加粗, sp:${sb}")
    }

    fun visitText(visitor: MarkwonVisitor, text: Text) {
        val sb = visitor.builder()
        val start = sb.length
        sb.append(text.literal)
        val end = sb.length
        // Heading text is skipped here because visitHeading sets an 18sp or 16sp span over the
        // whole heading.
        if (!inHeading) {
            sb.setSpan(
                AbsoluteSizeSpan(16, true),
                start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Leaves exactly one trailing newline. The text is changed only when it is a
     * SpannableStringBuilder; any other Spanned is only logged.
     */
    fun ensureTrailingNewline(spanned: Spanned) {
        if (spanned !is SpannableStringBuilder) {
            Logger2.warn("IA_Markdown", "checkLastLine: markdown is not SpannableStringBuilder, cannot modify.")
            return
        }
        val sb = spanned
        val length = sb.length
        if (length == 0) {
            return
        }
        var count = 0
        // Counts consecutive newlines from the end and stops at the first other character.
        for (i in length - 1 downTo 0) {
            if (sb[i] == '\n') {
                count++
            } else {
                break
            }
        }
        // Example: "ab\n\n\n" has length 5 and count 3, so delete(3, 5) leaves "ab\n". "ab" gets
        // one "\n" appended, and "ab\n" is left as it is.
        if (count == 0) {
            sb.append("\n")
        } else if (count > 1) {
            sb.delete(length - count + 1, length)
        }
    }

    private fun loadBulletSize(): Int = 6.dpToPxInt()

    private fun loadBulletMargin(): Int = 6.dpToPxInt()

    private fun loadTextMargin(): Int = 8.dpToPxInt()

    private fun loadLargeSpacing(): Int = 16.dpToPxInt()

    private fun loadSmallSpacing(): Int = 4.dpToPxInt()

    private fun loadBlockForeground(): Int {
        return context.resources.getColor(R.color.color_8A8A8E)
    }

    private fun loadBlockBackground(): Int {
        return context.resources.getColor(R.color.transparent)
    }

    private fun loadBackgroundColor(): Int {
        return context.resources.getColor(R.color.colorPrimary_010)
    }

    private fun loadTextColor(): Int {
        return context.resources.getColor(R.color.color_main_text)
    }

    private fun createHeadDot(): Drawable? {
        return ContextCompat.getDrawable(context, R.drawable.ic_item_head_dot)?.apply {
            setBounds(0, 0, 6.dpToPxInt(), 6.dpToPxInt())
        }
    }

    private fun createBlueDot(): Drawable? {
        return ContextCompat.getDrawable(context, R.drawable.ic_list_blue_dot)?.apply {
            setBounds(0, 0, 6.dpToPxInt(), 6.dpToPxInt())
        }
    }

    private fun createDoubleSpaceText(): String {
        return "  "
    }

    private fun createSpaceText(): String {
        return " "
    }

    override fun configureTheme(builder: MarkwonTheme.Builder) {
        Logger2.verbose("IA_Markdown", "-> configureTheme: builder = $builder")
        // Links are drawn in black, and blocks are spaced with a 34dp margin.
        builder
            .linkColor(Color.BLACK)
            .blockMargin(34.dpToPxInt())
        Logger2.verbose("IA_Markdown", "<- configureTheme: result")
    }

    override fun configureParser(builder: Parser.Builder) {
        Logger2.verbose("IA_Markdown", "-> configureParser: builder = $builder")
        Logger2.verbose("IA_Markdown", "<- configureParser: result")
    }

    override fun configure(registry: MarkwonPlugin.Registry) {
        Logger2.verbose("IA_Markdown", "-> configure: registry = $registry")
        Logger2.verbose("IA_Markdown", "<- configure: result")
    }

    override fun afterRender(node: Node, visitor: MarkwonVisitor) {
        Logger2.verbose("IA_Markdown", "-> afterRender: node = $node, visitor = $visitor")
        Logger2.verbose("IA_Markdown", "<- afterRender: result")
    }

    override fun afterSetText(textView: TextView) {
        Logger2.verbose("IA_Markdown", "-> afterSetText: textView = $textView")
        // With ANY_RTL, the text runs right-to-left if it contains any strong RTL character and
        // left-to-right otherwise.
        textView.textDirection = View.TEXT_DIRECTION_ANY_RTL
        Logger2.verbose("IA_Markdown", "<- afterSetText: result")
    }

    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
        Logger2.verbose("IA_Markdown", "-> configureConfiguration: builder = $builder")
        Logger2.verbose("IA_Markdown", "<- configureConfiguration: result")
    }

    override fun processMarkdown(markdown: String): String {
        Logger2.verbose("IA_Markdown", "<- processMarkdown: markdown=$markdown")
        // The match is non-greedy and "." does not cross newlines, so each tag pair on one line
        // becomes its own link. For example, "<line>Hi there</line>" becomes "[Hi there](<line:Hi
        // there>)". The angle brackets let the destination contain spaces.
        val processedMarkdown = markdown.replace(Regex("<line>(.*?)</line>")) { match ->
            val lineText = match.groupValues[1]
            "[$lineText](<line:$lineText>)"
        }
        Logger2.verbose("IA_Markdown", "<- processMarkdown: result=$processedMarkdown")
        // The rewritten text passes through MarkdownTagStripper, and its output is what the parser
        // receives.
        val strippedMarkdown =
            MarkdownTagStripper.stripLineTags(processedMarkdown)
        Logger2.verbose(
            "IA_Markdown",
            "-> processMarkdown: result = $processedMarkdown processedMarkdown:$strippedMarkdown"
        )
        return strippedMarkdown
    }

    override fun beforeRender(node: Node) {
        Logger2.verbose("IA_Markdown", "-> beforeRender: node = $node")
        Logger2.verbose("IA_Markdown", "<- beforeRender: result")
    }

    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        Logger2.verbose("IA_Markdown", "-> configureSpansFactory: builder = $builder")
        builder.setFactory(Link::class.java) { configuration, props ->
            val destination = props.get(CoreProps.LINK_DESTINATION)
            when {
                // substring(5) removes the five-character "line:" prefix, so "line:Hi there" gives
                // "Hi there" to the click span.
                destination?.startsWith("line:") == true -> {
                    val lineText = destination.substring(5)
                    val color: Int = ContextCompat.getColor(context, R.color.color_AAAFBA)
                    val strokeWidth: Float = 1.dpToPxInt().toFloat()
                    val offsetUnderLine: Float = 2.dpToPxInt().toFloat()
                    // A line link gets two spans: one that reports clicks through onLineClicked
                    // with the line text, and a custom underline with a 1dp stroke offset 2dp in
                    // the colour above.
                    arrayOf(
                        LineClickableSpan(lineText, onLineClicked),
                        UnderlineSpan2(color, strokeWidth, offsetUnderLine)
                    )
                }

                // Any other destination becomes the default LinkSpan, using the theme and the
                // configured link resolver; a link without a destination gets no span.
                destination != null -> LinkSpan(configuration.theme(), destination, configuration.linkResolver())

                else -> null
            }
        }
        Logger2.verbose("IA_Markdown", "<- configureSpansFactory: result")
    }

    override fun beforeSetText(textView: TextView, markdown: Spanned) {
        Logger2.verbose("IA_Markdown", "-> beforeSetText: markdown = $markdown")
        // This runs on the rendered Spanned just before it reaches the TextView, so trailing blank
        // lines from the visitors are cut here.
        ensureTrailingNewline(markdown)
        Logger2.verbose("IA_Markdown", "<- beforeSetText: result, markdown = $markdown")
    }

    override fun configureVisitor(builder: MarkwonVisitor.Builder) {
        Logger2.verbose("IA_Markdown", "-> configureVisitor: builder = $builder")
        // Each on call binds one node class to a handler, and every handler passes the node to the
        // matching visit method above, so rendering changes belong in those methods.
        builder.on(
            Block::class.java,
            NoOpVisitor
        ).on(Text::class.java, object : MarkwonVisitor.NodeVisitor<Text?> {
            override fun visit(visitor: MarkwonVisitor, node: Text) {
                visitText(visitor, node!!)
            }
        }).on(Heading::class.java, object : MarkwonVisitor.NodeVisitor<Heading?> {
            override fun visit(visitor: MarkwonVisitor, node: Heading) {
                visitHeading(visitor, node!!)
            }
        }).on(Paragraph::class.java, object : MarkwonVisitor.NodeVisitor<Paragraph?> {
            override fun visit(visitor: MarkwonVisitor, node: Paragraph) {
                visitParagraph(visitor, node!!)
            }
        }).on(StrongEmphasis::class.java, object : MarkwonVisitor.NodeVisitor<StrongEmphasis?> {
            override fun visit(visitor: MarkwonVisitor, node: StrongEmphasis) {
                visitStrongEmphasis(visitor, node!!)
            }
        }).on(BlockQuote::class.java, object : MarkwonVisitor.NodeVisitor<BlockQuote?> {
            override fun visit(visitor: MarkwonVisitor, node: BlockQuote) {
                visitBlockQuote(visitor, node!!)
            }
        }).on(ListItem::class.java, object : MarkwonVisitor.NodeVisitor<ListItem?> {
            override fun visit(visitor: MarkwonVisitor, node: ListItem) {
                visitListItem(visitor, node!!)
            }
        })
        Logger2.verbose("IA_Markdown", "<- configureVisitor: result")
    }
}
