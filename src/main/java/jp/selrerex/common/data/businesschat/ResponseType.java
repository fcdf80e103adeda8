/*
 * Selects whether a Spika reply is read as text or bytes.
 */
package jp.selrerex.common.data.businesschat;

public enum ResponseType
{
    STRING,
    BYTE_ARRAY,
}
