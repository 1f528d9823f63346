package com.dralevel.accessinvitation;

import java.util.Arrays;
import java.util.Objects;

/**
 * @brief An invitation consists of a server GUID, a server key, and optional
 * data specifying which person the invitation belongs to.
 */
public class Invitation {
    public static int KEY_SIZE_BYTES = 16;

    /**
     * Only the server GUID and key are required up front. Every other field stays null unless its
     * setter is called, and the getters return that null to mean "not set".
     */
    public static class Builder {
        private final Guid mServerGuid;
        private final byte[] mServerKey;
        private String mServerName;
        private String mServerEmail;
        private Integer mPersonType;
        private Integer mPersonId;
        private byte[] mIdentifier;

        /**
         * @brief Create invitation object builder.
         *
         * @param serverGuid - Server GUID
         * @param serverKey - Server encryption key
         */
        public Builder(Guid serverGuid, byte[] serverKey)
        {
            Objects.requireNonNull(serverGuid);
            Objects.requireNonNull(serverKey);

            mServerGuid = serverGuid;
            // The array is kept as given, not copied.
            mServerKey = serverKey;

            // Checking here makes a wrong key length fail when the builder is created rather than
            // at build(). The private constructor checks again.
            if (mServerKey.length != KEY_SIZE_BYTES) {
                throw new IllegalArgumentException("Server key must be " + KEY_SIZE_BYTES + " bytes long");
            }
        }

        /**
         * @brief Set server name.
         *
         * @param name - Server name
         *
         * @return This builder
         */
        public Builder setServerName(String name)
        {
            mServerName = name;
            return this;
        }

        /**
         * @brief Set server email address.
         *
         * @param email - Server email address
         *
         * @return This builder
         */
        public Builder setServerEmail(String email)
        {
            mServerEmail = email;
            return this;
        }

        /**
         * @brief Set person type.
         *
         * @param type - Person type
         *
         * @return This builder
         */
        public Builder setPersonType(int type)
        {
            // Boxing into Integer lets null stand for "not set", so an explicit 0 stays distinct
            // from an absent value.
            mPersonType = type;
            return this;
        }

        /**
         * @brief Set person id.
         *
         * @param id - Person ID
         *
         * @return This builder
         */
        public Builder setPersonId(int id)
        {
            mPersonId = id;
            return this;
        }

        /**
         * @brief Set an identifier for the invitation.
         *
         * @param identifier - Invitation identifier
         *
         * @return This builder
         */
        public Builder setIdentifier(byte[] identifier)
        {
            mIdentifier = identifier;
            return this;
        }

        /**
         * @brief Create an Invitation object.
         *
         * @return Invitation object
         */
        public Invitation build()
        {
            return new Invitation(mServerGuid,
                                  mServerKey,
                                  mServerName,
                                  mServerEmail,
                                  mPersonType,
                                  mPersonId,
                                  mIdentifier);
        }
    }

    private final Guid mServerGuid;
    private final byte[] mServerKey;
    private final String mServerName;
    private final String mServerEmail;
    private final Integer mPersonType;
    private final Integer mPersonId;
    private final byte[] mIdentifier;

    private Invitation(Guid serverGuid,
                       byte[] serverKey,
                       String serverName,
                       String serverEmail,
                       Integer personType,
                       Integer personId,
                       byte[] identifier)
    {
        // Only Builder can call this private constructor. The null and length checks still guard
        // every instance it creates.
        mServerGuid = Objects.requireNonNull(serverGuid);
        mServerKey = Objects.requireNonNull(serverKey);

        if (mServerKey.length != KEY_SIZE_BYTES) {
            throw new IllegalArgumentException("Server key must be " + KEY_SIZE_BYTES + " bytes long");
        }

        mServerName = serverName;
        mServerEmail = serverEmail;
        mPersonType = personType;
        mPersonId = personId;
        mIdentifier = identifier;
    }

    /**
     * @brief Get server GUID.
     *
     * @return GUID
     */
    public Guid getServerGuid()
    {
        return mServerGuid;
    }

    /**
     * @brief Get server key.
     *
     * @return Server key
     */
    public byte[] getServerKey()
    {
        // Returns a copy, so a caller changing the result cannot alter the stored key.
        return mServerKey.clone();
    }

    /**
     * @brief Get name of the server.
     *
     * @return Server name
     */
    public String getServerName()
    {
        return mServerName;
    }

    /**
     * @brief Get server's contact email.
     *
     * @return Server email
     */
    public String getServerEmail()
    {
        return mServerEmail;
    }

    /**
     * Get person type associated with the invitation, or null if it was not set.
     *
     * @return Person type or null
     */
    public Integer getPersonType()
    {
        return mPersonType;
    }

    /**
     * Get person identifier associated with the invitation, or null if it was not set.
     *
     * @return Person identifier or null;
     */
    public Integer getPersonId()
    {
        return mPersonId;
    }

    /**
     * Optional identifier for the invitation.
     *
     * @return Identifier or null
     */
    public byte[] getIdentifier()
    {
        // An absent identifier stays null. Otherwise the caller gets a copy.
        return mIdentifier == null ? null : mIdentifier.clone();
    }

    @Override
    public boolean equals(Object obj)
    {
        // Also returns false for null, because instanceof is false for null.
        if (!(obj instanceof Invitation)) {
            return false;
        }

        Invitation other = (Invitation) obj;

        // deepEquals compares array contents rather than references. Two null identifiers count as
        // equal, and null against a non-null array does not.
        return Objects.equals(mServerGuid, other.mServerGuid)
                && Objects.deepEquals(mServerKey, other.mServerKey)
                && Objects.equals(mServerName, other.mServerName)
                && Objects.equals(mServerEmail, other.mServerEmail)
                && Objects.equals(mPersonType, other.mPersonType)
                && Objects.equals(mPersonId, other.mPersonId)
                && Objects.deepEquals(mIdentifier, other.mIdentifier);
    }

    @Override
    public int hashCode()
    {
        // Arrays.hashCode hashes contents, which matches deepEquals in equals. It returns 0 for a
        // null identifier, so an unset identifier hashes without error.
        return Objects.hash(mServerGuid, Arrays.hashCode(mServerKey), mServerName, mServerEmail, mPersonType, mPersonId, Arrays.hashCode(mIdentifier));
    }
}
