/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits, or null for null
 * input.
 */
package jp.selrerex.android.ui.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5ダイジェストの作成
 */
public class Md5Util {

    private Md5Util() {
    }

    /**
     * 文字列(UTF-8)のMD5ダイジェストを16進数(小文字)の文字列で返す
     *
     * @return ダイジェスト文字列 / 入力がnullの場合null
     */
    public static String getMD5DigestAsString(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff. %02x
                // pads 0x0a to 0a, so each byte adds exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must support MD5 and UTF-8, so these checked exceptions are
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
