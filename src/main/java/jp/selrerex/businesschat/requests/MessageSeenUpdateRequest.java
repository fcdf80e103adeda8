/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package jp.selrerex.businesschat.requests;

public class MessageSeenUpdateRequest {
}
