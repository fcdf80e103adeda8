package jp.selrerex.businesschat.models;

/**
 * Declares no fields, methods or constructors.
 */
class BusinessChatMessage$1 {
}
