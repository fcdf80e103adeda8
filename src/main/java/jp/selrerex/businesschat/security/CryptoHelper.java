/*
 * Encrypts and decrypts in two forms. Text goes through encryptJN and decryptJN as Base64 of the
 * IV followed by the cipher text. Files and streams go through encryptFile and decryptIsForLoader,
 * with the IV written as the first 16 bytes of the file. All four methods read the key once per
 * call from a shared static field, and with no key set they copy their input unchanged.
 */
package jp.selrerex.businesschat.security;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Client-side encryption of message text, coordinates and files (AES/CBC/PKCS5Padding, a random
 * 16-byte IV in front of the cipher text; strings travel as Base64 without line breaks).
 * The code holds no key: until setKey is called, values pass through unchanged.
 */
public class CryptoHelper {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    /**
     * Guarded by the class lock through setKey and key(); null means pass-through.
     */
    private static SecretKeySpec sKey;

    /**
     * Sets the AES key (16, 24 or 32 bytes); null turns encryption off.
     */
    public static synchronized void setKey(byte[] key) {
        // The length is not checked here; a key of the wrong size only fails when a cipher is
        // initialised with it.
        sKey = key == null ? null : new SecretKeySpec(key, "AES");
    }

    /**
     * Each public method takes a single snapshot, so a key change during a call never mixes two
     * keys in one value.
     */
    private static synchronized SecretKeySpec key() {
        return sKey;
    }

    /**
     * Encrypts a text value for sending. Null stays null.
     */
    public static String encryptJN(String plain) {
        SecretKeySpec key = key();
        if (plain == null || key == null) {
            return plain;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh IV for every call means the same text encrypts to a different string each
            // time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // Layout example: "hi" is 2 bytes and pads to one 16-byte block, so out is 16 + 16 =
            // 32 bytes, which becomes 44 Base64 characters.
            byte[] out = new byte[IV_LENGTH + body.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(body, 0, out, IV_LENGTH, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Algorithm or key problems turn into an unchecked exception, so callers need no
            // checked handling.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Decrypts a value made by encryptJN. Throws when it is not such a value.
     */
    public static String decryptJN(String encrypted) throws GeneralSecurityException {
        SecretKeySpec key = key();
        if (encrypted == null || key == null) {
            return encrypted;
        }
        byte[] in;
        try {
            in = Base64.decode(encrypted, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException(e);
        }
        // The IV alone, exactly 16 bytes, leaves no cipher block, so it is rejected the same way
        // as shorter input.
        if (in.length <= IV_LENGTH) {
            throw new GeneralSecurityException("too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, IV_LENGTH));
        // A wrong key or damaged data usually fails here on the padding check and is thrown as a
        // GeneralSecurityException.
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    /**
     * Encrypts the file at source into target.
     */
    public static void encryptFile(File source, File target) throws IOException, GeneralSecurityException {
        InputStream in = new FileInputStream(source);
        try {
            // The nested try blocks close each stream even when opening or writing the other one
            // fails.
            OutputStream out = new FileOutputStream(target);
            try {
                SecretKeySpec key = key();
                if (key == null) {
                    copy(in, out);
                    return;
                }
                byte[] iv = new byte[IV_LENGTH];
                new SecureRandom().nextBytes(iv);
                // The IV is written in plain ahead of the cipher stream, where decryptIsForLoader
                // reads it back.
                out.write(iv);
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
                CipherOutputStream cos = new CipherOutputStream(out, cipher);
                copy(in, cos);
                // Closing the cipher stream writes the final padded block; without it the file
                // would be cut short.
                cos.close();
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Decrypts an encrypted download read from in into target.
     */
    public static void decryptIsForLoader(InputStream in, File target, Context context) throws IOException, GeneralSecurityException {
        // The target is created or truncated before the key is checked, so it is written in both
        // branches.
        OutputStream out = new FileOutputStream(target);
        try {
            SecretKeySpec key = key();
            if (key == null) {
                copy(in, out);
                return;
            }
            byte[] iv = new byte[IV_LENGTH];
            int read = 0;
            // A stream read may return fewer bytes than asked, so this loops until all 16 IV bytes
            // have arrived.
            while (read < IV_LENGTH) {
                int n = in.read(iv, read, IV_LENGTH - read);
                if (n < 0) {
                    throw new GeneralSecurityException("too short");
                }
                read += n;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            // Only the target is closed here; the input stream stays open for the caller to close.
            copy(new CipherInputStream(in, cipher), out);
        } finally {
            out.close();
        }
    }

    /**
     * Flushes but does not close out; closing stays with each caller.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        out.flush();
    }
}
