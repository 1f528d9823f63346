/*
 * Builds an invitation whose 300-byte identifier needs the escaped length form, writes it with
 * writeAsTlv into memory and prints the bytes as uppercase hex. It then walks the same bytes item
 * by item, pairing each nextType with nextLengthValue.
 */
package com.dralevel.accessinvitation.example

import com.dralevel.accessinvitation.Guid
import com.dralevel.accessinvitation.Invitation
import com.dralevel.accessinvitation.tlv.exporter.writeAsTlv
import com.dralevel.accessinvitation.tlv.nextLengthValue
import com.dralevel.accessinvitation.tlv.nextType
import com.dralevel.accessinvitation.tlv.skipFully
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * Writes an invitation with every field set as TLV items, prints them as hex, then reads them back.
 */
fun main() {
    val invitation = Invitation.Builder(Guid.fromString("00000001-0002-0003-0004-000000000005"), ByteArray(16) { it.toByte() })
        .setServerName("Example server")
        .setServerEmail("admin@example.com")
        .setPersonType(2)
        .setPersonId(1234)
        .setIdentifier(ByteArray(300) { 0x2A })
        .build()

    val bytes = ByteArrayOutputStream().also { invitation.writeAsTlv(it) }.toByteArray()
    println(bytes.joinToString("") { "%02X".format(it) })

    val input = ByteArrayInputStream(bytes)
    while (input.available() > 0) {
        val type = input.nextType()
        val value = input.nextLengthValue()
        // skipFully consumes the rest of the value from input, so the next nextType starts at the
        // next item instead of reading value bytes as a type.
        println("type $type, length ${value.length}, skipped ${value.skipFully()}")
    }
}
