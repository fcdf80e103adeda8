package jp.co.syvilor.element;

import android.util.Base64;

/**
 * Decodes the Base64 text of data URLs and stored preferences. Line breaks and spaces in the text
 * are skipped; malformed text throws IllegalArgumentException.
 */
public final class DataDecoder {

    private DataDecoder() {
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
