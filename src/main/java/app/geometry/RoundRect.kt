/*
 * Axis-aligned rectangle with four elliptical corners that answers point hit tests. contains
 * rejects points outside the edges, then uses a cached normalized copy whose radii are scaled so
 * adjacent corners fit each edge. It tests the point against the ellipse of whichever corner box
 * holds it. normalize passes each edge's radius pair through scaleToFit and applies the smallest
 * factor to everything.
 */
package app.geometry

import androidx.compose.runtime.Immutable

@Immutable
data class RoundRect(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val topLeftRadius: CornerRadius = CornerRadius.Zero,
    val topRightRadius: CornerRadius = CornerRadius.Zero,
    val bottomRightRadius: CornerRadius = CornerRadius.Zero,
    val bottomLeftRadius: CornerRadius = CornerRadius.Zero
) {
    val width: Float get() = right - left
    val height: Float get() = this.bottom - top

    // Lazily built copy whose corner radii are scaled down so that adjacent radii fit along each edge
    private var normalized: RoundRect? = null
    /**
     * Declared in the class body, so the cache is left out of the data class equals, hashCode and
     * copy; it is filled on first read and reused afterwards.
     */
    private val normalizedRoundRect: RoundRect
        get() = normalized ?: normalize().also { normalized = it }

    /**
     * Lowers the running factor when two radii on one edge exceed its length, e.g. radii 30 and 50
     * on a 40-wide edge give min(scale, 40/80) = 0.5.
     */
    private fun scaleToFit(scale: Float, r1: Float, r2: Float, limit: Float) =
        if ((r1 + r2) > limit && (r1 + r2) != 0f) minOf(
            scale,
            limit / (r1 + r2)
        ) else scale

    /**
     * Checks the left, top, right and bottom edges in turn; scale only falls from 1, so one factor
     * satisfies the tightest edge and every corner keeps its proportions.
     */
    private fun normalize(): RoundRect {
        val nbl = bottomLeftRadius
        val mcBottom = this.height
        var scale = 1.0f
        scale = scaleToFit(scale, nbl.y, topLeftRadius.y, mcBottom)

        val ntl = topLeftRadius
        val mcLeft = this.width
        scale = scaleToFit(scale, ntl.x, topRightRadius.x, mcLeft)

        val ntr = topRightRadius
        scale = scaleToFit(scale, ntr.y, bottomRightRadius.y, mcBottom)

        val nbr = bottomRightRadius
        val dxBottom = this.width
        scale = scaleToFit(scale, nbr.x, bottomLeftRadius.x, dxBottom)

        // Edges are scaled too, but contains reads only the radii from this copy and keeps its own
        // edges.
        return RoundRect(
            left * scale, top * scale, right * scale, bottom * scale,
            topLeftRadius = CornerRadius(topLeftRadius.x * scale, topLeftRadius.y * scale),
            topRightRadius = CornerRadius(topRightRadius.x * scale, topRightRadius.y * scale),
            bottomRightRadius = CornerRadius(bottomRightRadius.x * scale, bottomRightRadius.y * scale),
            bottomLeftRadius = CornerRadius(bottomLeftRadius.x * scale, bottomLeftRadius.y * scale)
        )
    }

    fun contains(offset: Offset): Boolean {
        // Half-open bounds: a point on left or top is inside, one on right or bottom outside.
        return !(offset.x < left) && !(offset.x >= right) && !(offset.y < top) && !(offset.y >= this.bottom) && run {
            this.normalizedRoundRect.let { r ->
                val tlRadiusX = r.topLeftRadius.x
                val tlRadiusY = r.topLeftRadius.y
                // A zero radius makes this box empty, so the divisions never see zero. return
                // leaves contains itself because let is inline. Example: radius 10 at corner (0,0)
                // and point (1,1) give 0.81 + 0.81 = 1.62 > 1, so the point is rejected.
                if (offset.x < left + tlRadiusX && offset.y < top + tlRadiusY) {
                    // Check if in top-left corners ellipse
                    val normalizedX = (offset.x - left - tlRadiusX) / tlRadiusX
                    val normalizedY = (offset.y - top - tlRadiusY) / tlRadiusY
                    return normalizedX * normalizedX + normalizedY * normalizedY <= 1.0f
                }

                val trRadiusX = r.topRightRadius.x
                val trRadiusY = r.topRightRadius.y
                if (offset.x > right - trRadiusX && offset.y < top + trRadiusY) {
                    // Check if in top-right corners ellipse
                    val normalizedX = (offset.x - right + trRadiusX) / trRadiusX
                    val normalizedY = (offset.y - top - trRadiusY) / trRadiusY
                    return normalizedX * normalizedX + normalizedY * normalizedY <= 1.0f
                }

                val brRadiusX = r.bottomRightRadius.x
                val brRadiusY = r.bottomRightRadius.y
                if (offset.x > right - brRadiusX && offset.y > bottom - brRadiusY) {
                    // Check if in bottom-right corners ellipse
                    val normalizedX = (offset.x - right + brRadiusX) / brRadiusX
                    val normalizedY = (offset.y - bottom + brRadiusY) / brRadiusY
                    return normalizedX * normalizedX + normalizedY * normalizedY <= 1.0f
                }

                val blRadiusX = r.bottomLeftRadius.x
                val blRadiusY = r.bottomLeftRadius.y
                if (offset.x < left + blRadiusX && offset.y > bottom - blRadiusY) {
                    // Check if in bottom-left corners ellipse
                    val normalizedX = (offset.x - left - blRadiusX) / blRadiusX
                    val normalizedY = (offset.y - bottom + blRadiusY) / blRadiusY
                    return normalizedX * normalizedX + normalizedY * normalizedY <= 1.0f
                }

                // A point outside all four corner boxes lies in the straight-edged part, so it is
                // inside.
                true
            }
        }
    }

    override fun toString(): String {
        val rectStr =
            "${round(left, 1)}, ${round(top, 1)}, ${round(right, 1)}, ${round(bottom, 1)}"

        // Equal corners print as one radius, or as separate x and y when not circular; otherwise
        // each corner uses its own toString.
        if (topLeftRadius == topRightRadius && topRightRadius == bottomRightRadius &&
            bottomRightRadius == bottomLeftRadius
        ) {
            if (topLeftRadius.x == topLeftRadius.y) {
                return "RoundRect(rect=$rectStr, radius=${round(topLeftRadius.x, 1)})"
            }
            return "RoundRect(rect=$rectStr, x=${round(topLeftRadius.x, 1)}, y=${round(topLeftRadius.y, 1)})"
        }

        return "RoundRect(rect=$rectStr, topLeft=$topLeftRadius, topRight=$topRightRadius, bottomRight=${
            bottomRightRadius
        }, bottomLeft=$bottomLeftRadius)"
    }

    companion object {
        @JvmStatic
        val Zero = RoundRect(0f, 0f, 0f, 0f, CornerRadius.Zero)
    }
}
