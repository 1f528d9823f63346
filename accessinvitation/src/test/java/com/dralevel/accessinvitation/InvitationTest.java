/*
 * Checks Invitation.Builder, which takes the GUID and key up front and every other field through
 * optional setters. A built invitation returns each field it was given, and fields never set come
 * back null. Invitations built from equal inputs are equal and have equal hash codes. A key whose
 * length is not KEY_SIZE_BYTES is refused as soon as the builder is created.
 */
package com.dralevel.accessinvitation;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class InvitationTest {
    private static final Guid GUID = new Guid(1L, 2L);

    @Test
    void builderKeepsEveryField()
    {
        byte[] key = new byte[Invitation.KEY_SIZE_BYTES];
        // A nonzero byte lets assertArrayEquals tell the stored key apart from a fresh all-zero
        // array.
        key[0] = 9;

        Invitation invitation = new Invitation.Builder(GUID, key)
                .setServerName("Server")
                .setServerEmail("admin@example.com")
                .setPersonType(0)
                .setPersonId(42)
                .setIdentifier(new byte[] {1, 2, 3})
                .build();

        assertEquals(GUID, invitation.getServerGuid());
        assertArrayEquals(key, invitation.getServerKey());
        assertEquals("Server", invitation.getServerName());
        assertEquals("admin@example.com", invitation.getServerEmail());
        // Person type 0 must come back as 0, not null, so zero counts as a set value.
        assertEquals(0, invitation.getPersonType());
        assertEquals(42, invitation.getPersonId());
        assertArrayEquals(new byte[] {1, 2, 3}, invitation.getIdentifier());
    }

    @Test
    void unsetFieldsAreNull()
    {
        Invitation invitation = new Invitation.Builder(GUID, new byte[Invitation.KEY_SIZE_BYTES]).build();

        assertNull(invitation.getServerName());
        assertNull(invitation.getServerEmail());
        assertNull(invitation.getPersonType());
        assertNull(invitation.getPersonId());
        assertNull(invitation.getIdentifier());
    }

    @Test
    void invitationsBuiltAlikeAreEqual()
    {
        // Separate identifier arrays with equal content, so equals and hashCode must compare array
        // contents rather than references.
        Invitation first = new Invitation.Builder(GUID, new byte[Invitation.KEY_SIZE_BYTES])
                .setIdentifier(new byte[] {7})
                .build();
        Invitation second = new Invitation.Builder(GUID, new byte[Invitation.KEY_SIZE_BYTES])
                .setIdentifier(new byte[] {7})
                .build();

        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
        // Lacking only the identifier is enough to make two invitations unequal.
        assertNotEquals(first, new Invitation.Builder(GUID, new byte[Invitation.KEY_SIZE_BYTES]).build());
    }

    @Test
    void keyOfWrongSizeIsRefused()
    {
        // The size check runs in the Builder constructor, before build is ever called.
        assertThrows(IllegalArgumentException.class, () -> new Invitation.Builder(GUID, new byte[15]));
    }
}
