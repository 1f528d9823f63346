package com.dralevel.accessinvitation.tlv

import java.io.DataInputStream
import java.io.InputStream

/**
 * Skips all remaining bytes of the stream and returns their count.
 */
fun InputStream.skipFully(): Long {
    var total = 0L
    while (true) {
        val skipped = skip(Long.MAX_VALUE)
        if (skipped > 0) {
            total += skipped
            continue
        }
        if (read() == -1) {
            return total
        }
        total++
    }
}

/**
 * Returns type of next Tag-Length-Value item.
 */
fun InputStream.nextType(): Byte {
    val dis = this as? DataInputStream ?: DataInputStream(this)
    return dis.readUnsignedByte().toByte()
}

/**
 * Returns a LimitInputStream instance with content of the next Tag-Length-Value item.
 */
fun InputStream.nextLengthValue(): LimitInputStream {
    val dis = this as? DataInputStream ?: DataInputStream(this)
    var length = dis.readUnsignedByte()
    if (length == 0xff) {
        length = dis.readUnsignedShort()
    }
    return LimitInputStream(this, length)
}
