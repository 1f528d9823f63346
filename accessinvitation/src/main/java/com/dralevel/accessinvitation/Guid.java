/*
 * Holds a 128-bit identifier as two longs. fromBytes and toByteArray convert to and from 16
 * big-endian bytes, while fromString and toString convert to and from five hyphen-separated hex
 * groups laid out 8-4-4-4-12. equals and hashCode compare both longs, so a value parsed from bytes
 * equals one parsed from the matching text.
 */
package com.dralevel.accessinvitation;

import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * @brief GUID value object.
 */
public final class Guid {
    public static int SIZE_BYTES = 16;

    /**
     * @brief Create Guid object from bytes.
     *
     * @param guid - GUID bytes
     *
     * @return GUID object
     */
    public static Guid fromBytes(byte[] guid)
    {
        // Exactly 16 bytes are required so that the two getLong calls below consume the whole
        // array.
        if (guid.length != SIZE_BYTES) {
            throw new IllegalArgumentException("GUID must be " + SIZE_BYTES + " bytes long");
        }

        // ByteBuffer reads big-endian, so the first byte becomes the top byte of the most
        // significant half.
        ByteBuffer buffer = ByteBuffer.wrap(guid);

        long mostSignificant = buffer.getLong();
        long leastSignificant = buffer.getLong();

        return new Guid(mostSignificant, leastSignificant);
    }

    /**
     * @brief Parse Guid object from string.
     *
     * @param text - GUID string
     *
     * @return GUID object
     */
    public static Guid fromString(String text)
    {
        // 36 is 32 hex digits plus four hyphens.
        if (text.length() < 36) {
            throw new IllegalArgumentException("Invalid GUID string length: " + text.length());
        }

        String[] guidParts = text.split("-");

        if (guidParts.length != 5) {
            throw new IllegalArgumentException("Invalid GUID parts count: " + guidParts.length);
        }

        // The first three groups fill the high half as 32, 16 and 16 bits; for example,
        // 00000001-0002-0003 gives 0x0000000100020003.
        long mostSignificant = (Long.parseLong(guidParts[0], 16) << 32L) |
                               (Long.parseLong(guidParts[1], 16) << 16L) |
                               (Long.parseLong(guidParts[2], 16));

        // The fourth group takes the top 16 bits and the fifth group the low 48.
        long leastSignificant = (Long.parseLong(guidParts[3], 16) << 48L) |
                                (Long.parseLong(guidParts[4], 16));

        return new Guid(mostSignificant, leastSignificant);
    }

    private final long mMostSignificant;
    private final long mLeastSignificant;

    public Guid(long mostSignificant, long leastSignificant)
    {
        mMostSignificant = mostSignificant;
        mLeastSignificant = leastSignificant;
    }

    /**
     * @brief Get GUID as a byte array.
     *
     * @return GUID bytes
     */
    public byte[] toByteArray()
    {
        return ByteBuffer.allocate(SIZE_BYTES)
                .putLong(mMostSignificant)
                .putLong(mLeastSignificant)
                .array();
    }

    /**
     * @brief Get GUID as a text string.
     *
     * @return GUID string
     */
    @Override
    public String toString()
    {
        // Each mask trims a half to its group's width, and the zero-padded %X widths restore
        // leading zeros, mirroring the layout fromString parses.
        return String.format("%08X-%04X-%04X-%04X-%012X",
                (mMostSignificant >> 32L) & 0xFFFF_FFFFL,
                (mMostSignificant >> 16L) & 0xFFFFL,
                mMostSignificant & 0xFFFFL,
                (mLeastSignificant >> 48L) & 0xFFFFL,
                mLeastSignificant & 0xFFFF_FFFF_FFFFL);
    }

    @Override
    public boolean equals(Object obj)
    {
        // instanceof is false for null, so a null argument returns false.
        if (!(obj instanceof Guid)) {
            return false;
        }

        Guid other = (Guid) obj;

        return mMostSignificant == other.mMostSignificant
                && mLeastSignificant == other.mLeastSignificant;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(mMostSignificant, mLeastSignificant);
    }
}
