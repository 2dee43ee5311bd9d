/*
 * Writes Long values as their decimal text and parses them back, with a STRING primitive
 * descriptor so formats treat the value as text.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer that encodes Longs as Strings.
 */
internal object LongAsStringSerializer : KSerializer<Long> {
  override val descriptor: SerialDescriptor =
    PrimitiveSerialDescriptor("kotlinx.serialization.LongAsStringSerializer", PrimitiveKind.STRING)

  override fun serialize(encoder: Encoder, long: Long) {
    encoder.encodeString(long.toString())
  }

  override fun deserialize(decoder: Decoder): Long {
    // toLong throws NumberFormatException on text that is not a valid Long, such as "12a" or a
    // number beyond Long.MAX_VALUE.
    return decoder.decodeString().toLong()
  }
}
