package jp.selrerex.businesschat.crypto;

/**
 * The same helper under the package the Teams-like chat imports.
 */
public class CryptoHelper extends jp.selrerex.businesschat.security.CryptoHelper {
}
