package app.image

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import androidx.annotation.Px
import androidx.core.graphics.applyCanvas
import coil.decode.DecodeUtils
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import coil.size.isOriginal
import kotlin.math.roundToInt

/**
 * A [ImageTransformation] that crops an image to have rounded corners of a specified [radius].
 *
 * @param topLeft The radius for the top left corner, in pixels.
 * @param topRight The radius for the top right corner, in pixels.
 * @param bottomLeft The radius for the bottom left corner, in pixels.
 * @param bottomRight The radius for the bottom right corner, in pixels.
 */

class RoundedCornersTransformation(
        @Px private val topLeft: Float = 0f,
        @Px private val topRight: Float = 0f,
        @Px private val bottomLeft: Float = 0f,
        @Px private val bottomRight: Float = 0f,
) : ImageTransformation {

    constructor(@Px radius: Float) : this(radius, radius, radius, radius)

    override val cacheKey: String = buildString {
        // This runs while cacheKey is initialised during construction, so negative radii fail when
        // the object is created, not at transform time.
        require(topLeft >= 0 && topRight >= 0 && bottomLeft >= 0 && bottomRight >= 0) {
            "All radii must be >= 0."
        }
        append(RoundedCornersTransformation::class.java.name)
        // For example, a uniform radius of 8 gives the class name followed by "-8.0,8.0,8.0,8.0".
        append("-$topLeft,$topRight,$bottomLeft,$bottomRight")
    }

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val (width, height) = size.computeOutputSize(input)
        val inputConfig = coil.util.a_2.d(input)
        val output = Bitmap.createBitmap(width, height, inputConfig)
        output.applyCanvas {
            // Clearing first keeps the area outside the rounded path transparent.
            drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            val matrix = Matrix().apply {
                // FILL takes the larger of the width and height ratios, so the image covers the
                // whole output and the overflow is cropped.
                val scale = DecodeUtils.computeSizeMultiplier(
                        srcWidth = input.width,
                        srcHeight = input.height,
                        dstWidth = width,
                        dstHeight = height,
                        scale = Scale.FILL
                ).toFloat()
                // Centres the scaled image. For example, a 200x100 input in a 100x100 output gives
                // scale 1.0, so dx = -50 and the sides are cropped equally.
                val dx = (width - input.width * scale) / 2
                val dy = (height - input.height * scale) / 2
                setTranslate(dx, dy)
                // preScale applies before the translation, so the scaling happens in bitmap space
                // and the offset happens in output pixels.
                preScale(scale, scale)
            }
            // CLAMP repeats the edge pixels if the path reaches past the scaled bitmap.
            paint.shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
                setLocalMatrix(matrix)
            }
            // addRoundRect expects x/y pairs in clockwise order from the top left, so bottomRight
            // comes before bottomLeft.
            val corners = floatArrayOf(
                    topLeft, topLeft,
                    topRight, topRight,
                    bottomRight, bottomRight,
                    bottomLeft, bottomLeft
            )
            val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val path = Path()
            path.addRoundRect(rect, corners, Path.Direction.CW)

            drawPath(path, paint)
        }
        return output
    }

    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is RoundedCornersTransformation &&
                topLeft == other.topLeft &&
                topRight == other.topRight &&
                bottomLeft == other.bottomLeft &&
                bottomRight == other.bottomRight
    }

    override fun hashCode(): Int {
        var result = topLeft.hashCode()
        result = 31 * result + topRight.hashCode()
        result = 31 * result + bottomLeft.hashCode()
        result = 31 * result + bottomRight.hashCode()
        return result
    }

    private fun Size.computeOutputSize(input: Bitmap): Pair<Int, Int> {
        // Use the input bitmap's size if we're fetching the original size.
        if (isOriginal) {
            return input.width to input.height
        }

        // Otherwise use the size's dimensions if they're both set.
        val width = a()
        val height = b()
        if (width is Dimension.Pixels && height is Dimension.Pixels) {
            return width.px to height.px
        }

        // If one dimension is undefined, scale that dimension to match the input's aspect ratio.
        val scale = DecodeUtils.computeSizeMultiplier(
                srcWidth = input.width,
                srcHeight = input.height,
                dstWidth = f().let { if (it is Dimension.Pixels) it.px else Int.MIN_VALUE },
                dstHeight = e().let { if (it is Dimension.Pixels) it.px else Int.MIN_VALUE },
                scale = Scale.FILL
        )
        // For example, a 400x200 input with width 100 and no height: the missing side passes
        // Int.MIN_VALUE and loses under FILL, so the scale is 0.25 and the output is 100x50.
        return (input.width * scale).roundToInt() to (input.height * scale).roundToInt()
    }
}
