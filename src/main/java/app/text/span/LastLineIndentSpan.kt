package app.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import androidx.compose.ui.text.android.Q_2

/**
 * [LeadingMarginSpan] with no margin of its own. It moves the last line of the layout by that
 * line's start and end margins from [LineMetrics] when [Q_2.m] holds for the line.
 */
class LastLineIndentSpan : LeadingMarginSpan {

    /**
     * Contributes no margin of its own, so text keeps its laid-out position; the span only shifts
     * the canvas while drawing.
     */
    override fun getLeadingMargin(first: Boolean): Int = STABLE

    override fun drawLeadingMargin(
        canvas: Canvas?,
        paint: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?,
    ) {
        val safeLayout = layout ?: return
        val safePaint = paint ?: return

        val line = safeLayout.getLineForOffset(start)
        // Only the final line of the layout is shifted; every other line is drawn where the layout
        // placed it.
        if (line == safeLayout.lineCount - 1 && Q_2.m(safeLayout, line)) {
            val indentStart = LineMetrics.getStartMargin(safeLayout, line, safePaint)
            val indentEnd = LineMetrics.getEndMargin(safeLayout, line, safePaint)
            val indentation = indentStart + indentEnd
            // Skips the translate when the margins cancel out, e.g. a start of 4f and an end of
            // -4f.
            if (indentation != STABLE.toFloat()) {
                canvas!!.translate(indentation, STABLE.toFloat())
            }
        }
    }

    private companion object {
        const val STABLE = 0
    }

}
