/*
 * Splits laid-out text into segments of a chosen granularity (character, word, line, paragraph or
 * whole document) and measures a pixel box for each. getBoundaries turns the Layout held by a
 * LayoutHelper into an ascending list of character offsets that starts at 0, and each pair of
 * neighbouring offsets becomes one segment. getSegments picks the builder for the type. The
 * character and word builders read offsets from getBoundaries and then place each pair on its
 * line, while the line, paragraph and document builders query the layout directly. Passing
 * trimSpaces narrows the boxes for characters, words and lines.
 */
package app.text.segment

import androidx.compose.ui.text.android.CharSequenceCharacterIterator
import androidx.compose.ui.text.android.LayoutHelper
import androidx.compose.ui.text.android.t_2
import java.text.BreakIterator
import java.util.Locale
import java.util.TreeSet
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

object SegmentBreaker {
    /**
     * Every list begins with 0; Document gives [0, length], and Line and Paragraph append each
     * line or paragraph end, so "ab\ncd" laid out on two lines gives [0, 3, 5].
     */
    fun getBoundaries(textLayout: LayoutHelper, type: SegmentType): List<Int> {
        val layout = textLayout.layout
        val text = layout.text
        return when (type) {
            SegmentType.Character -> findBreaks(text, BreakIterator.getCharacterInstance(Locale.getDefault()))
            SegmentType.Document -> listOf(0, text.length)
            SegmentType.Line -> {
                val list = ArrayList<Int>(15)
                list.add(0)
                for (i in 0 until layout.lineCount) {
                    list.add(layout.getLineEnd(i))
                }
                list
            }
            SegmentType.Paragraph -> {
                val list = ArrayList<Int>(15)
                list.add(0)
                for (i in 0 until textLayout.paragraphCount) {
                    list.add(textLayout.getParagraphEnd(i))
                }
                list
            }
            SegmentType.Word -> getWordBoundaries(textLayout)
        }
    }

    // Line break opportunities merged with the start of every bidi run
    private fun getWordBoundaries(textLayout: LayoutHelper): List<Int> {
        val layout = textLayout.layout
        val set = TreeSet<Int>()
        // Line-break opportunities fall after trailing spaces, so "hi there" yields 0, 3 and 8,
        // and each word keeps the space that follows it.
        for (i in findBreaks(layout.text, BreakIterator.getLineInstance(Locale.getDefault()))) {
            set.add(i)
        }
        for (i in 0 until textLayout.paragraphCount) {
            // A paragraph without a bidi analysis adds no run starts; run starts are relative to
            // the paragraph, so a run at 4 in a paragraph starting at 10 adds 14.
            val bidiRunAnalysis = textLayout.analyzeBidi(i) ?: continue
            val paragraphStart = textLayout.getParagraphStart(i)
            for (j in 0 until bidiRunAnalysis.runCount) {
                set.add(bidiRunAnalysis.getRunStart(j) + paragraphStart)
            }
        }
        // The TreeSet drops an offset that is both a line break and a run start, and returns the
        // offsets in ascending order.
        return ArrayList<Int>(set)
    }

    /**
     * Collects 0 and then every later boundary until the iterator returns -1 (BreakIterator.DONE),
     * so empty text yields just [0].
     */
    private fun findBreaks(charSequence: CharSequence, breakIterator: BreakIterator): List<Int> {
        val arrayList = mutableListOf(0)
        breakIterator.setText(CharSequenceCharacterIterator(charSequence, 0, charSequence.length))
        while (breakIterator.next() != -1) {
            arrayList.add(breakIterator.current())
        }
        return arrayList
    }

    /**
     * Builds one box for each grapheme-cluster pair of offsets, placed on the line of the
     * cluster's start.
     */
    private fun getCharacterSegments(textLayout: LayoutHelper, trimSpaces: Boolean): List<Segment> {
        val arrayList = ArrayList<Segment>(15)
        val boundaries = getBoundaries(textLayout, SegmentType.Character)
        // At least two offsets are needed to form one segment, so text that gives only [0]
        // produces no segments.
        if (boundaries.size != 0 && boundaries.size != 1) {
            var start = boundaries[0]
            val lastIndex = boundaries.lastIndex
            var cursor = 0
            // Each step pairs the current start with the next offset, so n offsets give at most
            // n-1 segments.
            while (cursor < lastIndex) {
                val endCharOffsetScalar = boundaries[cursor + 1]
                val layout = textLayout.layout
                // A single line-end space character gets no segment when spaces are trimmed
                if (trimSpaces && endCharOffsetScalar == start + 1 && textLayout.isLineEndSpace(layout.text[start])) {
                    cursor += 1
                    start = endCharOffsetScalar
                    continue
                }
                // nLine comes from t_2.a for the segment start and serves as the line index for
                // direction, top and bottom.
                val nLine = t_2.a(layout, start, false)
                val isRtlParagraph = layout.getParagraphDirection(nLine) == -1
                // A character whose direction matches its paragraph's is measured with the primary
                // direction; -1 is Layout.DIR_RIGHT_TO_LEFT.
                val usePrimaryDirection = layout.isRtlCharAt(start) == isRtlParagraph
                val startPosition = textLayout.getHorizontalPosition(start, usePrimaryDirection, false)
                // The end offset is measured with the last argument true; min and max order the
                // two positions because in right-to-left text the start lies to the right of the
                // end.
                val endPosition = textLayout.getHorizontalPosition(endCharOffsetScalar, usePrimaryDirection, true)
                arrayList.add(
                    Segment(
                        startCharOffset = start,
                        endCharOffset = endCharOffsetScalar,
                        left = ceil(min(startPosition, endPosition)).toInt(),
                        top = layout.getLineTop(nLine),
                        right = ceil(max(startPosition, endPosition)).toInt(),
                        bottom = layout.getLineBottom(nLine)
                    )
                )
                cursor += 1
                start = endCharOffsetScalar
            }
            return arrayList
        }
        return emptyList()
    }

    /**
     * A single box covers all the text and the full layout width and height, whatever trimSpaces
     * says.
     */
    private fun getDocumentSegments(textLayout: LayoutHelper): List<Segment> {
        return listOf(
            Segment(
                startCharOffset = 0,
                endCharOffset = textLayout.layout.text.length,
                left = 0,
                top = 0,
                right = textLayout.layout.width,
                bottom = textLayout.layout.height
            )
        )
    }

    private fun getLineSegments(textLayout: LayoutHelper, trimSpaces: Boolean): List<Segment> {
        val arrayList = ArrayList<Segment>(15)
        val layout = textLayout.layout
        var i = 0
        while (i < layout.lineCount) {
            val segment = Segment(
                startCharOffset = layout.getLineStart(i),
                endCharOffset = layout.getLineEnd(i),
                left = if (trimSpaces) ceil(layout.getLineLeft(i)).toInt() else 0,
                top = layout.getLineTop(i),
                right = if (trimSpaces) ceil(layout.getLineRight(i)).toInt() else layout.width,
                bottom = layout.getLineBottom(i)
            )
            arrayList.add(segment)
            i++
        }
        return arrayList
    }

    private fun getParagraphSegments(textLayout: LayoutHelper): List<Segment> {
        val arrayList = ArrayList<Segment>(15)
        val layout = textLayout.layout
        var i = 0
        while (i < textLayout.paragraphCount) {
            val start = textLayout.getParagraphStart(i)
            val end = textLayout.getParagraphEnd(i)
            val nLine0 = t_2.a(layout, start, false)
            // The end offset is passed with the flag true, unlike the start; the box runs from the
            // top of the first line to the bottom of this line across the full width.
            val nLine1 = t_2.a(layout, end, true)
            arrayList.add(
                Segment(
                    startCharOffset = start,
                    endCharOffset = end,
                    left = 0,
                    top = layout.getLineTop(nLine0),
                    right = layout.width,
                    bottom = layout.getLineBottom(nLine1)
                )
            )
            i++
        }
        return arrayList
    }

    private fun getWordSegments(textLayout: LayoutHelper, trimSpaces: Boolean): List<Segment> {
        val layout = textLayout.layout
        // The width of one space, rounded up, is taken off a word box below when trimSpaces drops
        // the word's trailing space.
        val spaceWidth = ceil(layout.paint.measureText(" ")).toInt()
        val boundaries = getBoundaries(textLayout, SegmentType.Word)
        if (boundaries.size != 0 && boundaries.size != 1) {
            val list = ArrayList<Segment>()
            var start = boundaries[0]
            val lastIndex = boundaries.lastIndex
            var cursor = 0
            while (cursor < lastIndex) {
                val endCharOffsetScalar = boundaries[cursor + 1]
                val nLine = t_2.a(layout, start, false)
                val isRtlParagraph = layout.getParagraphDirection(nLine) == -1
                val isRtlChar = layout.isRtlCharAt(start)
                val usePrimaryDirection = isRtlChar == isRtlParagraph
                val startPosition = textLayout.getHorizontalPosition(start, usePrimaryDirection, false)
                val endPosition = textLayout.getHorizontalPosition(endCharOffsetScalar, usePrimaryDirection, true)
                var left = ceil(min(startPosition, endPosition)).toInt()
                var right = ceil(max(startPosition, endPosition)).toInt()
                // Keep the space that follows the word out of its box, unless the word ends the line
                if (trimSpaces && endCharOffsetScalar != 0 && layout.text[endCharOffsetScalar - 1] == ' ' &&
                    layout.getLineEnd(nLine) != endCharOffsetScalar
                ) {
                    // In a right-to-left run the trailing space sits on the left, so the left edge
                    // moves in; otherwise the right edge moves, e.g. "hi " at 0..3 with space
                    // width 5 and right 40 ends at 35.
                    if (isRtlChar) {
                        left += spaceWidth
                    } else {
                        right -= spaceWidth
                    }
                }
                list.add(
                    Segment(
                        startCharOffset = start,
                        endCharOffset = endCharOffsetScalar,
                        left = left,
                        top = layout.getLineTop(nLine),
                        right = right,
                        bottom = layout.getLineBottom(nLine)
                    )
                )
                cursor += 1
                start = endCharOffsetScalar
            }
            return list
        }
        return emptyList()
    }

    /**
     * Document and Paragraph segments ignore trimSpaces.
     */
    fun getSegments(textLayout: LayoutHelper, type: SegmentType, trimSpaces: Boolean): List<Segment> {
        return when (type) {
            SegmentType.Character -> getCharacterSegments(textLayout, trimSpaces)
            SegmentType.Document -> getDocumentSegments(textLayout)
            SegmentType.Line -> getLineSegments(textLayout, trimSpaces)
            SegmentType.Paragraph -> getParagraphSegments(textLayout)
            SegmentType.Word -> getWordSegments(textLayout, trimSpaces)
        }
    }
}
