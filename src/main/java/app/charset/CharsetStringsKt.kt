/*
 * Copies the leading run of ASCII bytes from a ByteBuffer into a CharArray and returns how many
 * chars were written. The public entry points pick a path by hasArray(): an array-backed buffer is
 * scanned through its backing array, and any other buffer is read with get(). Each path advances
 * the buffer's position past the consumed bytes only, so the byte that stopped the scan
 * (non-ASCII, or rejected by the predicate) is still there for the next read. If start + count
 * exceeds out.size, nothing is read, the position is unchanged and 0 is returned.
 */
package app.charset

import java.nio.ByteBuffer

/**
 * Decodes ASCII bytes from this buffer into the [out] array, stopping at the first non-ASCII byte.
 * @param out the array to be filled by decoded data
 * @param start the offset within [out] at which to begin storing
 * @param count the maximum number of characters to be filled
 * @return the number of characters decoded
 */
fun ByteBuffer.decodeAscii(
    out: CharArray,
    start: Int = 0,
    count: Int = out.size
) = if (hasArray()) {
    // Read-only and direct buffers report hasArray() false, so they take the slower get() path.
    decodeAsciiBytes(this, out, start, count)
} else decodeAsciiNoArray(this, out, start, count)

/**
 * Like [decodeAscii], but also stops at the first character rejected by [predicate].
 */
internal inline fun ByteBuffer.decodeAsciiWhile(
    out: CharArray,
    start: Int = 0,
    count: Int = out.size,
    predicate: ((Char) -> Boolean)
) = if (hasArray()) {
    decodeAsciiBytesWhile(
        this,
        out,
        start,
        count,
        predicate
    )
} else decodeAsciiNoArrayWhile(
    this,
    out,
    start,
    count,
    predicate
)

private fun decodeAsciiBytes(
    buffer: ByteBuffer,
    out: CharArray,
    start: Int,
    count: Int
): Int {
    var index = start
    val end = index + count
    val byteArray = buffer.array()
    // Turns the buffer-relative position into an index in the backing array; with offset 4,
    // position 2 and 5 bytes remaining, the scan covers indices 6 to 10 and maxArrayIndex is 11.
    var arrayIndex = buffer.arrayOffset() + buffer.position()
    val maxArrayIndex = arrayIndex + buffer.remaining()
    // If either bound fails, the loop is skipped, the position is not touched and the result is 0.
    if (end <= out.size && maxArrayIndex <= byteArray.size) {
        while (arrayIndex < maxArrayIndex && index < end) {
            val char = byteArray[arrayIndex].toInt()
            // Bytes 0x80 and above are negative as signed Byte values, so this sign test finds the
            // first non-ASCII byte. arrayIndex is not advanced, so that byte is not consumed.
            if (char < 0) break
            out[index] = char.toChar()
            index += 1
            arrayIndex += 1
        }
        // Converts back to a buffer position; stopping at array index 9 with offset 4 gives
        // position 5, that is 3 bytes consumed from position 2.
        buffer.position(arrayIndex - buffer.arrayOffset())
    }
    return index - start
}

private inline fun decodeAsciiBytesWhile(
    buffer: ByteBuffer,
    out: CharArray,
    start: Int,
    count: Int,
    predicate: ((Char) -> Boolean)
): Int {
    var index = start
    val end = index + count
    val byteArray = buffer.array()
    var arrayIndex = buffer.arrayOffset() + buffer.position()
    val maxArrayIndex = arrayIndex + buffer.remaining()
    if (end <= out.size && maxArrayIndex <= byteArray.size) {
        while (arrayIndex < maxArrayIndex && index < end) {
            val char = byteArray[arrayIndex].toInt()
            if (char < 0) break
            // The predicate sees only ASCII chars, and a rejected char is neither stored nor
            // consumed.
            if (!predicate(char.toChar())) {
                break
            }
            out[index] = char.toChar()
            index += 1
            arrayIndex += 1
        }
        buffer.position(arrayIndex - buffer.arrayOffset())
    }
    return index - start
}

private fun decodeAsciiNoArray(
    buffer: ByteBuffer,
    out: CharArray,
    start: Int,
    count: Int
): Int {
    var index = start
    val maxArrayIndex = index + count
    // get() has already advanced past the stopping byte, so a flag records that the position must
    // step back by one.
    var needRewind = false
    if (maxArrayIndex <= out.size) {
        while (buffer.hasRemaining() && index < maxArrayIndex) {
            val char = buffer.get().toInt()
            if (char < 0) {
                needRewind = true
                break
            }
            out[index] = char.toChar()
            index += 1
        }
    }
    if (needRewind) {
        // Steps back over the non-ASCII byte so that it stays unread, matching the array-backed
        // path.
        buffer.position(buffer.position() - 1)
    }
    return index - start
}

private inline fun decodeAsciiNoArrayWhile(
    buffer: ByteBuffer,
    out: CharArray,
    start: Int,
    count: Int,
    predicate: ((Char) -> Boolean)
): Int {
    var index = start
    val maxArrayIndex = index + count
    var needRewind = false
    if (maxArrayIndex <= out.size) {
        while (buffer.hasRemaining() && index < maxArrayIndex) {
            val char = buffer.get().toInt()
            // A predicate rejection also triggers the one-byte rewind, so the rejected byte stays
            // in the buffer.
            if (char < 0 || !predicate(char.toChar())) {
                needRewind = true
                break
            }
            out[index] = char.toChar()
            index += 1
        }
    }
    if (needRewind) {
        buffer.position(buffer.position() - 1)
    }
    return index - start
}
