/*
 * Two paths build the same HiTextBlock and HiTextLine shape: toHiTextLines for on-device ML Kit
 * results and map for the server's reply. ML Kit blocks keep their nested lines. Each server
 * annotation becomes a block of exactly one line, with that line's fields copied up to the block.
 * Null inputs become empty lists, zero angles, empty text or a null rect rather than failures.
 */
package unnamed

import android.graphics.Point
import android.graphics.Rect
import com.fenrivio.textrecognize.HiTextBlock
import com.fenrivio.textrecognize.HiTextLine
import com.fenrivio.textrecognize.OcrResult
import com.google.mlkit.vision.text.Text
import com.lormetia.translate.base.bean.HiRsp
import com.lormetia.translate.base.bean.OCRServerResult
import com.lormetia.translate.base.bean.OCRServerTextAnnotations

/** Turns what a recognizer returns (ML Kit blocks, the server's reply) into the app's text blocks. */
object OcrResultMapper {

    /** Each ML Kit block becomes a block holding its lines, with their boxes and corner points. */
    fun toHiTextLines(textBlocks: List<Text.TextBlock>, options: RecognizerOptions?): List<HiTextBlock> =
        textBlocks.map { block ->
            val lines = block.lines.map { line ->
                HiTextLine(
                    angle = line.angle,
                    text = line.text,
                    rect = line.boundingBox,
                    languageCode = line.recognizedLanguage,
                    points = line.cornerPoints?.toList()
                )
            }
            // An ML Kit block carries no angle here, so it takes its first line's angle; a block
            // with no lines gets 0.
            HiTextBlock(
                angle = lines.firstOrNull()?.angle ?: 0f,
                lines = lines.toMutableList(),
                text = block.text,
                rect = block.boundingBox,
                languageCode = block.recognizedLanguage,
                points = block.cornerPoints?.toList()
            )
        }

    /** The server's reply (type 1): each text annotation is a one-line block with its translation. */
    fun map(rsp: HiRsp<OCRServerResult>): OcrResult {
        // A missing result or annotation list gives an OcrResult with no blocks. It still carries
        // the reply's code and message.
        val blocks = rsp.result?.textAnnotations.orEmpty().map { toHiTextBlock(it) }
        return OcrResult(hiTextBlock = blocks, ocrServerResult = rsp.result, ocrType = 1, code = rsp.code, msg = rsp.message)
    }

    private fun toHiTextBlock(annotation: OCRServerTextAnnotations): HiTextBlock {
        // A vertex missing x or y counts that coordinate as 0, so a partial vertex still joins the
        // box.
        val points = annotation.boundingPoly?.vertices.orEmpty().map { Point(it.x ?: 0, it.y ?: 0) }
        // The box spans the extreme vertex coordinates: vertices (10,5), (40,5), (40,20), (10,20)
        // give Rect(10,5,40,20). No vertices gives a null rect.
        val rect = if (points.isEmpty()) null else Rect(
            points.minOf { it.x }, points.minOf { it.y }, points.maxOf { it.x }, points.maxOf { it.y }
        )
        val line = HiTextLine(
            angle = annotation.degree ?: 0f,
            text = annotation.description ?: "",
            translation = annotation.translation,
            rect = rect,
            textColorHex = annotation.textColorHex,
            languageCode = annotation.locale ?: "",
            points = points
        )
        // The block repeats its single line's values, so code reading either level sees the same
        // text, translation, colour, language and box.
        return HiTextBlock(
            angle = line.angle,
            lines = mutableListOf(line),
            text = line.text,
            translation = line.translation,
            rect = rect,
            textColorHex = line.textColorHex,
            languageCode = line.languageCode,
            points = points
        )
    }
}
