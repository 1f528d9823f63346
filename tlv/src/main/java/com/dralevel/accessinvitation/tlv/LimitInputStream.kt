/*
 * Caps an underlying stream at length bytes, as nextLengthValue does for one TLV value: reads,
 * skip and available all measure against count, the bytes consumed so far.
 */
package com.dralevel.accessinvitation.tlv

import java.io.FilterInputStream
import java.io.InputStream
import kotlin.math.min

class LimitInputStream(input: InputStream, val length: Int) : FilterInputStream(input) {
    private var count: Int = 0
    private var mark: Int = -1

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        // Clamps the request to what remains; for example, with length 10, count 8 and len 5, at
        // most 2 bytes are read.
        val toRead = min(length - count, len)
        if (toRead == 0) {
            return -1
        }

        val r = super.read(b, off, toRead)
        if (r == -1) {
            return -1
        }

        count += r

        return r
    }

    override fun read(): Int {
        if (count >= length) {
            return -1
        }

        val r = super.read()
        if (r == -1) {
            return -1
        }

        count++

        return r
    }

    override fun skip(n: Long): Long {
        val toSkip = min((length - count).toLong(), n)
        val r = super.skip(toSkip)
        // Adds only the bytes actually skipped, which may be fewer than toSkip.
        count += r.toInt()
        return r
    }

    override fun available(): Int {
        val avail = super.available()
        return min(length - count, avail)
    }

    override fun markSupported(): Boolean {
        return super.markSupported()
    }

    override fun mark(readlimit: Int) {
        mark = count
        super.mark(readlimit)
    }

    override fun reset() {
        super.reset()
        // Rolls count back to its value at mark so that re-read bytes count again.
        count = mark
    }
}
