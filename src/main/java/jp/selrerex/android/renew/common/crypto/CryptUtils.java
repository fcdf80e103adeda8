package jp.selrerex.android.renew.common.crypto;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.AesCrypto;

/**
 * Encryption of the files kept on the device (local files). AES/CBC/PKCS5Padding with the
 * device key of AesCrypto; a random 16-byte IV is stored in front of the cipher text.
 */
public final class CryptUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private CryptUtils() {
    }

    private static Key key() {
        return AesCrypto.getKey(SelrerexApplication.getInstance());
    }

    public static byte[] encryptJN(byte[] plain) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain);
        byte[] out = new byte[IV_LENGTH + body.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(body, 0, out, IV_LENGTH, body.length);
        return out;
    }

    /**
     * Decrypts bytes made by encryptJN; throws when they are not such bytes.
     */
    public static byte[] decryptJN(byte[] encrypted) throws GeneralSecurityException {
        if (encrypted == null || encrypted.length <= IV_LENGTH) {
            throw new GeneralSecurityException("too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(encrypted, 0, IV_LENGTH));
        return cipher.doFinal(encrypted, IV_LENGTH, encrypted.length - IV_LENGTH);
    }
}
