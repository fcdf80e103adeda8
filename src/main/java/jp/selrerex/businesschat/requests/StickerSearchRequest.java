package jp.selrerex.businesschat.requests;

/**
 * Declares no members and extends no request base class.
 */
public class StickerSearchRequest {
}
