/*
 * Fixes the exact bytes produced by writeAsTlv and writeLength. Each field is written as a type
 * byte, a length and its value, and the GUID and key items are written even when nothing else is
 * set.
 */
package com.dralevel.accessinvitation.tlv.exporter

import com.dralevel.accessinvitation.Guid
import com.dralevel.accessinvitation.Invitation
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.ByteArrayOutputStream
import java.io.IOException

class ExporterTest {
    private val guid = Guid.fromString("00010203-0405-0607-0809-0A0B0C0D0E0F")
    private val key = ByteArray(16) { (0x10 + it).toByte() }
    private val guidAndKey = "0210000102030405060708090A0B0C0D0E0F" + "0310101112131415161718191A1B1C1D1E1F"

    private fun hex(write: (ByteArrayOutputStream) -> Unit) =
        ByteArrayOutputStream().also(write).toByteArray().joinToString("") { "%02X".format(it) }

    @Test
    fun writesEveryField() {
        val invitation = Invitation.Builder(guid, key)
            .setServerName("ab")
            .setServerEmail("\u00E9")
            .setPersonType(3)
            .setPersonId(0x01020304)
            .setIdentifier(ByteArray(300) { 0x2A })
            .build()

        // Read as type, length, value: "ab" gives 01 02 6162, é is UTF-8 C3A9, person id
        // 0x01020304 is written low byte first as 04030201, and length 300 escapes to FF 012C.
        assertEquals(
            "01026162" + guidAndKey + "0402C3A9" + "050103" + "060404030201" + "08FF012C" + "2A".repeat(300),
            hex { invitation.writeAsTlv(it) }
        )
    }

    @Test
    fun writesOnlyGuidAndKeyWhenNothingElseIsSet() {
        assertEquals(guidAndKey, hex { Invitation.Builder(guid, key).build().writeAsTlv(it) })
    }

    @Test
    fun writeLengthEscapesFromTwoHundredFiftyFive() {
        // Lengths up to 254 take one byte, 255 and above take FF followed by two big-endian bytes,
        // and 65535 throws IOException.
        assertEquals("FE", hex { it.writeLength(254) })
        assertEquals("FF00FF", hex { it.writeLength(255) })
        assertEquals("FFFFFE", hex { it.writeLength(65534) })
        assertThrows<IOException> { ByteArrayOutputStream().writeLength(65535) }
    }
}
