/*
 * Checks the TLV readers and LimitInputStream. nextType reads one type byte. nextLengthValue
 * decodes a one-byte or FF-escaped length and returns a stream over that many value bytes.
 * LimitInputStream stops at its limit for single reads, array reads and skips, and reset restores
 * its count.
 */
package com.dralevel.accessinvitation.tlv

import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.ByteArrayInputStream
import java.io.EOFException

class InputStreamTest {
    @Test
    fun readsItemsWithShortAndEscapedLengths() {
        val input = ByteArrayInputStream(
            byteArrayOf(TYPE_SERVER_NAME, 2, 0x41, 0x42, TYPE_IDENTIFIER, 0xFF.toByte(), 0x01, 0x2C) +
                ByteArray(300) { 7 } + TYPE_PERSON_TYPE
        )

        assertEquals(TYPE_SERVER_NAME, input.nextType())
        assertArrayEquals(byteArrayOf(0x41, 0x42), input.nextLengthValue().readBytes())
        assertEquals(TYPE_IDENTIFIER, input.nextType())
        val value = input.nextLengthValue()
        assertEquals(300, value.length)
        // Skipping the whole value leaves input just past it, so the next type read finds
        // TYPE_PERSON_TYPE.
        assertEquals(300L, value.skipFully())
        assertEquals(TYPE_PERSON_TYPE, input.nextType())
    }

    @Test
    fun truncatedEscapedLengthIsRefused() {
        // Only one length byte follows the escape, so decoding reaches end of stream.
        assertThrows<EOFException> { ByteArrayInputStream(byteArrayOf(0xFF.toByte(), 1)).nextLengthValue() }
    }

    @Test
    fun limitInputStreamStopsAtItsLength() {
        val bytes = byteArrayOf(1, 2, 3, 4, 5, 6)

        val single = LimitInputStream(ByteArrayInputStream(bytes), 2)
        assertEquals(1, single.read())
        assertEquals(2, single.read())
        assertEquals(-1, single.read())

        val array = LimitInputStream(ByteArrayInputStream(bytes), 3)
        assertEquals(3, array.read(ByteArray(6)))
        assertEquals(-1, array.read(ByteArray(6)))

        val skipping = LimitInputStream(ByteArrayInputStream(bytes), 4)
        assertEquals(4L, skipping.skip(10))
        assertEquals(-1, skipping.read())
    }

    @Test
    fun resetRestoresTheCount() {
        val input = LimitInputStream(ByteArrayInputStream(byteArrayOf(1, 2, 3, 4)), 2)
        input.read()
        input.mark(10)
        input.read()
        assertEquals(-1, input.read())

        // After reset, the count goes back to the mark, so one byte can be read again: 2, then -1.
        input.reset()

        assertEquals(2, input.read())
        assertEquals(-1, input.read())
    }
}
