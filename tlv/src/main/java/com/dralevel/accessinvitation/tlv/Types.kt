package com.dralevel.accessinvitation.tlv

/**
 * Type of TLV value that contains name of the server.
 */
const val TYPE_SERVER_NAME: Byte = 1

/**
 * Type of TLV value that contains GUID of the server.
 */
const val TYPE_SERVER_GUID: Byte = 2

/**
 * Type of TLV value that contains key of the server.
 */
const val TYPE_SERVER_KEY: Byte = 3

/**
 * Type of TLV value that contains server email.
 */
const val TYPE_SERVER_EMAIL: Byte = 4

/**
 * Type of TLV value that contains type of the person
 * being invited by the server.
 */
const val TYPE_PERSON_TYPE: Byte = 5

/**
 * Type of TLV value that contains identifier of the person
 * being invited by the server.
 */
const val TYPE_PERSON_ID: Byte = 6

/**
 * Type of TLV value that contains signature of the URL.
 */
const val TYPE_URL_SIGNATURE: Byte = 7

/**
 * Type of TLV value that contains invitation identifier.
 */
const val TYPE_IDENTIFIER: Byte = 8
