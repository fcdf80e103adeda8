/*
 * Encrypts and decrypts strings with AES and exchanges the ciphertext as Base64 text. Both
 * directions build their key through getKey, which derives it from the package's first install
 * time. Decrypt therefore reverses encrypt only when getKey returns the same key both times.
 * Strings become bytes, and bytes become strings, in the platform default charset in both
 * directions.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

    private static final String TAG = "EncryptUtil";
    private static final int KEY_LENGTH_BYTES = 16;

    public static String decrypt(Context context, String encryptdString) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // 鍵作成
        Key aesKey = getKey(context);
        // 復号
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, aesKey);
        // The Base64 flag matches the one encrypt writes with. A key that differs from the
        // encrypting one, or corrupted input, typically surfaces as BadPaddingException from
        // doFinal.
        byte[] decodeData = Base64.decode(encryptdString, Base64.DEFAULT);
        byte[] decrypt = cipher.doFinal(decodeData);
        return new String(decrypt);
    }

    public static String encrypt(Context context, String raw) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // 文字列暗号化
        byte[] rawByte = raw.getBytes();
        Key key = getKey(context);
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] cipherByte = cipher.doFinal(rawByte);
        // Base64.DEFAULT wraps its output into lines and ends it with a newline, and decrypt's
        // Base64.decode accepts that layout.
        return Base64.encodeToString(cipherByte, Base64.DEFAULT);
    }

    /**
     *
     * @param context アプリケーションコンテキスト
     * @return 暗号化・復号に使う鍵
     */
    public static Key getKey(Context context) {
        // インストール時刻の取得、特殊フォーマットとタイムゾーンの指定

        String rawKey = "sampleky";
        // On API 9 and above, the install time formatted as MMddHHmm in GMT is appended to the
        // 8-character prefix. For example, a first install at 14:05 GMT on 3 July appends
        // "07031405", giving exactly 16 characters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA
                );
                Date installDate = new Date(packageInfo.firstInstallTime);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMddHHmm");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                rawKey += simpleDateFormat.format(installDate);
            } catch (Exception e) {
                Log.d(TAG, "getKey Error:" + e);
                rawKey = "sampleky";
            }
        }
        byte[] rawkeyByte = rawKey.getBytes();
        byte[] keyByte = new byte[KEY_LENGTH_BYTES];

        // Fits the key text into exactly 16 bytes for AES-128. Longer text is truncated, and
        // shorter text is zero-padded, so the 8-byte fallback leaves bytes 8 to 15 as 0.
        for (int i = 0; i < KEY_LENGTH_BYTES; i++) {
            keyByte[i] = (byte) ((i < rawkeyByte.length) ? rawkeyByte[i] : 0x00);
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyByte, "AES");
        return secretKeySpec;
    }
}
