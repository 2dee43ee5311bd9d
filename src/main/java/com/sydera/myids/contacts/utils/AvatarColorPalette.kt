/*
 * Maps a card name to one color from a fixed list of ints. A non-empty name picks by its first
 * character's code modulo the list size, so names with the same first character always get the
 * same color. A null or empty name gets a random entry instead. The constructor is private, so
 * create is the only way to build a palette, and the companion builds the two shared ones.
 */
package com.sydera.myids.contacts.utils

import androidx.compose.runtime.internal.StabilityInferred
import java.security.SecureRandom

@StabilityInferred(parameters = 0)
class AvatarColorPalette private constructor(private val colors: List<Int>) {
    private val random: SecureRandom = SecureRandom()


    /**
     * Example: with the nine-entry default palette, "Anna" starts with 'A' (code 65), and 65 % 9 =
     * 2, so the third entry is returned. An empty color list makes both branches throw.
     */
    fun pickColor(cardName: String?): Int {
        return if (cardName == null || cardName.isEmpty()) {
            randomColor
        } else {
            val asciiCode = cardName[0].code
            colors[asciiCode % size]
        }
    }

    val size: Int
        get() = colors.size

    /**
     * Uses the SecureRandom field, so repeated calls for nameless cards can return different
     * colors.
     */
    val randomColor: Int
        get() = colors[random.nextInt(colors.size)]

    companion object {
        /**
         * Both shared palettes are nullable vars, so callers may replace or clear them at run
         * time.
         */
        var defaultInstance: AvatarColorPalette? = create(
            listOf(
                -957596,
                -686759,
                -416706,
                -1784274,
                -9977996,
                -10902850,
                -14642227,
                -5414233,
                -8366207
            )
        )
        var altInstance: AvatarColorPalette? = create(
            listOf(
                -1739917,
                -1023342,
                -4560696,
                -6982195,
                -8812853,
                -10177034,
                -11549705,
                -11677471,
                -11684180,
                -8271996,
                -5319295,
                -30107,
                -2825897,
                -10929,
                -18611,
                -6190977,
                -7297874
            )
        )

        fun create(colorList: List<Int>): AvatarColorPalette {
            return AvatarColorPalette(colorList)
        }

    }

    init {
        random.setSeed(System.currentTimeMillis())
    }
}
