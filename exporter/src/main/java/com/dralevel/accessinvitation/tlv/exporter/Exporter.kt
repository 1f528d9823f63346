/*
 * Serializes an Invitation into a type-length-value byte stream. writeAsTlv emits each field as a
 * one-byte type tag, then a length from writeLength, then the raw value bytes, in a fixed order:
 * server name, GUID, key, e-mail, person type, person id, identifier. Null optional fields are
 * left out entirely, while the GUID and key are always written. Nothing here flushes or closes the
 * stream.
 */
package com.dralevel.accessinvitation.tlv.exporter

import com.dralevel.accessinvitation.Guid
import com.dralevel.accessinvitation.Invitation
import com.dralevel.accessinvitation.tlv.TYPE_IDENTIFIER
import com.dralevel.accessinvitation.tlv.TYPE_PERSON_ID
import com.dralevel.accessinvitation.tlv.TYPE_PERSON_TYPE
import com.dralevel.accessinvitation.tlv.TYPE_SERVER_EMAIL
import com.dralevel.accessinvitation.tlv.TYPE_SERVER_GUID
import com.dralevel.accessinvitation.tlv.TYPE_SERVER_KEY
import com.dralevel.accessinvitation.tlv.TYPE_SERVER_NAME
import java.io.DataOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Lengths 0 to 254 take one byte, and 255 to 65534 take 0xFF followed by a big-endian short, so
 * 300 becomes FF 01 2C; 65535 and above throw IOException.
 */
fun OutputStream.writeLength(len: Int) {
    (this as? DataOutputStream ?: DataOutputStream(this)).apply {
        if (len < 255) writeByte(len)
        else if (len < 65535) {
            // 0xFF marks a two-byte length that follows
            writeByte(255)
            writeShort(len)
        } else throw IOException("Illegal length=$len")
    }
}

fun Invitation.writeAsTlv(output: OutputStream) {
    serverName?.let {
        // server name
        output.write(TYPE_SERVER_NAME.toInt())
        // The length counts UTF-8 bytes rather than characters, so multi-byte text is sized
        // correctly.
        it.toByteArray().also { bytes ->
            output.writeLength(bytes.size)
            output.write(bytes)
        }
    }
    // server guid
    output.write(TYPE_SERVER_GUID.toInt())
    output.writeLength(Guid.SIZE_BYTES)
    output.write(serverGuid.toByteArray())

    // server key
    output.write(TYPE_SERVER_KEY.toInt())
    output.writeLength(Invitation.KEY_SIZE_BYTES)
    output.write(serverKey)

    serverEmail?.let {
        // server e-mail
        output.write(TYPE_SERVER_EMAIL.toInt())
        it.toByteArray().also { bytes ->
            output.writeLength(bytes.size)
            output.write(bytes)
        }
    }
    personType?.let {
        // person type
        output.write(TYPE_PERSON_TYPE.toInt())
        output.writeLength(1)
        output.write(it)
    }
    personId?.let {
        // person id
        output.write(TYPE_PERSON_ID.toInt())
        Int.SIZE_BYTES.also { size ->
            output.writeLength(size)
            // Little-endian, unlike the big-endian two-byte length prefix, so 1 becomes 01 00 00
            // 00.
            output.write(
                ByteBuffer.allocate(size)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .putInt(it)
                    .array()
            )
        }
    }
    identifier?.let {
        // identifier
        output.write(TYPE_IDENTIFIER.toInt())
        output.writeLength(it.size)
        output.write(it)
    }
}
