/*
 * Checks that Guid converts without loss to and from its byte form and its dashed hex text, and
 * that input of the wrong size or shape throws IllegalArgumentException.
 */
package com.dralevel.accessinvitation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class GuidTest {
    @Test
    void bytesRoundTrip()
    {
        byte[] bytes = new byte[Guid.SIZE_BYTES];
        for (int i = 0; i < bytes.length; i++) {
            // Starting at 0x80 makes the leading bytes negative as Java bytes, so a sign slip in
            // the conversion would break the round trip.
            bytes[i] = (byte) (0x80 + i);
        }

        Guid guid = Guid.fromBytes(bytes);

        assertEquals(guid, Guid.fromBytes(guid.toByteArray()));
    }

    @Test
    void stringRoundTrip()
    {
        // Text is compared exactly, so toString must keep leading zeros and print uppercase hex.
        for (String text : new String[] {"00000001-0002-0003-0004-000000000005", "FFFFFFFF-FFFF-FFFF-FFFF-FFFFFFFFFFFF"}) {
            Guid guid = Guid.fromString(text);

            assertEquals(text, guid.toString());
            assertEquals(guid, Guid.fromString(guid.toString()));
        }
    }

    @Test
    void malformedInputIsRefused()
    {
        assertThrows(IllegalArgumentException.class, () -> Guid.fromBytes(new byte[15]));
        assertThrows(IllegalArgumentException.class, () -> Guid.fromString("0001-02-03-04-000005"));
        assertThrows(IllegalArgumentException.class, () -> Guid.fromString("000000001-0002-0003-0004000000000005"));
    }
}
